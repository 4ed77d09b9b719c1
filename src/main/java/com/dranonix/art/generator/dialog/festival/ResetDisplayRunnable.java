package com.dranonix.art.generator.dialog.festival;

/**
 * Shows the next state of a Christmas popup: the guide's content once it has been up for a
 * while, or the coupon's opened card once its star animation has played.
 */
public class ResetDisplayRunnable implements Runnable {
    private final ChristmasGuide1Dialog dialog;
    private final ChristmasDiscountCouponDialog coupon;

    public ResetDisplayRunnable(ChristmasGuide1Dialog dialog) {
        this.dialog = dialog;
        this.coupon = null;
    }

    public ResetDisplayRunnable(ChristmasDiscountCouponDialog coupon) {
        this.dialog = null;
        this.coupon = coupon;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.showContent();
        } else {
            coupon.setStage(2);
            coupon.refreshView();
        }
    }
}
