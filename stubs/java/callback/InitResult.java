/*
 * Stand-in for the start-up SDK's result type (outside code, not served here): what
 * SdkLoader hands to DeviceListener.onResult.
 */
package callback;

public final class InitResult {
    public InitResult(String channel) {
    }
}
