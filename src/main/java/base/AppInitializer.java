package base;

import android.app.Application;

import app.context.AppContext;

/**
 * The earliest start-up step, run from App.attachBaseContext: the application becomes the
 * process-wide context, so code that runs before App.onCreate can already read it.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void attach(Application app) {
        AppContext.INSTANCE.init(app);
    }
}
