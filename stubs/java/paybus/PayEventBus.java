package paybus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the WeChat pay/login module's event bus (outside host): a second EventBus of its
 * own; WxLoginEvent arrives on it.
 */
public class PayEventBus {
    private static final EventBus BUS = EventBus.builder().build();

    public static EventBus getInstance() {
        return BUS;
    }
}
