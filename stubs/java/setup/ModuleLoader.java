/*
 * Stand-in for an outside module loader (not served here): there are no extra modules to load,
 * so init only notes the call.
 */
package setup;

import android.content.Context;
import android.util.Log;

public final class ModuleLoader {

    private ModuleLoader() {
    }

    public static void init(Context context) {
        Log.i("ModuleLoader", "stand-in: no modules to load");
    }
}
