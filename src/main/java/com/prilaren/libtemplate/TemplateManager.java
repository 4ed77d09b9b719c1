package com.prilaren.libtemplate;

import android.content.Context;

/** The template library's set-up: it keeps the application context it works in. */
public final class TemplateManager {

    private static Context context;

    private TemplateManager() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
