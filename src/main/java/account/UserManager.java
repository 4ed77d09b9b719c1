package account;

import preference.PreferenceHelper;

/**
 * The user's own flags kept in the app's preferences: whether the Christmas discount coupon was
 * claimed (ChristmasDiscountCouponDialog writes "key_user_get_discount" when it is taken).
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isCouponClaimed() {
        return PreferenceHelper.getInstance().getBoolean("key_user_get_discount", false);
    }
}
