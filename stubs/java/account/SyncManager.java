package account;

import android.util.Log;

/** Stand-in for the account's cloud sync (outside host): nothing to sync with; logged locally. */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        Log.i("SyncManager", "sync: no cloud here");
    }
}
