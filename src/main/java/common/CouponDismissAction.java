package common;

import com.dranonix.art.generator.activity.ChristmasShopActivity;

/** Run whenever the coupon popup closes: the page goes on with its bell animation. */
public class CouponDismissAction implements Runnable {
    private final ChristmasShopActivity activity;

    public CouponDismissAction(ChristmasShopActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playBellAnimation();
    }
}
