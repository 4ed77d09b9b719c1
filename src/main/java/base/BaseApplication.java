package base;

import android.app.Application;

/**
 * Base class of the app's Application (App): the framework creates it from the manifest; App
 * does its own start-up in attachBaseContext and onCreate.
 */
public class BaseApplication extends Application {
}
