package signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play services' sign-in screen (outside host, absent here): the sign-in
 * intent that GoogleSignInClient hands out is answered with one stand-in Google account, as if the
 * user had picked it. Whoever drives the app (the start command, a test) passes the intent an
 * activity started to answer(); the activity's onActivityResult then gets the reply. The account
 * is only a sign-in: it owns no purchase.
 */
public final class GoogleSignInStandIn {
    public static final String ACCOUNT_ID = "100000000000000000001";
    public static final String EMAIL = "stand.in.user@example.com";

    private GoogleSignInStandIn() {
    }

    /** The reply the sign-in screen gives when the user picks the stand-in account. */
    public static Intent signedIn() {
        try {
            JSONObject json = new JSONObject()
                    .put("id", ACCOUNT_ID)
                    .put("email", EMAIL)
                    .put("displayName", "Stand-in User")
                    .put("obfuscatedIdentifier", ACCOUNT_ID)
                    .put("expirationTime", Long.MAX_VALUE / 1000)
                    .put("grantedScopes", new org.json.JSONArray().put("email"));
            GoogleSignInAccount account = GoogleSignInAccount.zab(json.toString());
            return new Intent()
                    .putExtra("googleSignInAccount", account)
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int resultCode() {
        return Activity.RESULT_OK;
    }
}
