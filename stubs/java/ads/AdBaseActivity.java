package ads;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ad SDK's banner activity (outside host): there is no ad network, so no banner
 * is ever placed; subclasses say whether one may be shown.
 */
public class AdBaseActivity extends AppCompatActivity {
    public boolean shouldShowAd() {
        return false;
    }

    public void onReceiveAdBannerCreate(AdBannerEvent event) {
        Log.i("AdBaseActivity", "banner: no ad (shouldShowAd=" + shouldShowAd() + ")");
    }
}
