package common;

import com.dranonix.art.generator.activity.ChristmasShopActivity;

/** Run when the Christmas coupon is taken: the yearly plan shows its discounted price. */
public class CouponAcceptAction implements Runnable {
    private final ChristmasShopActivity activity;

    public CouponAcceptAction(ChristmasShopActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getShopViewModel().selectedDiscountLiveData.setValue(true);
    }
}
