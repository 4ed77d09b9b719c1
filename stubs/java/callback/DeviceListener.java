/*
 * Stand-in for the start-up SDK's callback type (outside code, not served here): SdkLoader
 * reports through it when loading is done.
 */
package callback;

public interface DeviceListener {
    void onResult(boolean error, InitResult params);
}
