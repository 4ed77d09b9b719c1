package app.region;

public abstract class AgConnectHolder {

    private static final AgConnectHolder instance = new com.huawei.agconnect.core.a.a_2();

    public interface Callback {
        void call();
    }
}
