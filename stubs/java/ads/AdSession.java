package ads;

/** Stand-in for the ad SDK's rewarded-ad session (outside host): no ad is ever loaded. */
public class AdSession {
    private static final AdSession INSTANCE = new AdSession();

    public interface AdSessionListener {
        void onAdLoaded(int count);

        void onAdClosed();

        void onAdShown();

        void onRewardEarned();

        void onAdClicked();
    }

    public static AdSession getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
