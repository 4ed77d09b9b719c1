package com.dranonix.art.generator.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.context.AppContext;

import analytics.EventLogger;

/**
 * Static helpers that send each event to EventLogger and to Firebase Analytics. The Firebase
 * instance is created lazily from AppContext.
 */
public class AnalyticsLogger {
    public static boolean initialized = false;
    private static FirebaseAnalytics firebaseAnalytics;

    public static synchronized void initialize(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        initialized = true;
    }

    public static void logEventCode(int code, String imageId) {
    }

    /**
     * Firebase gets the sanitized key with no parameters. EventLogger also gets the value.
     */
    public static void logEventWithValue(String eventKey, String eventValue) {
        if (firebaseAnalytics == null) {
            if (AppContext.context != null) {
                initialize(AppContext.context);
            }
        }

        String sanitizedEventKey = sanitizeEventName(eventKey);
        EventLogger.logValue(sanitizedEventKey, eventValue);

        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(sanitizedEventKey, null);
        }
    }

    /**
     * The Firebase event is named after the sanitized paramName and carries eventSubKey mapped to
     * the sanitized value. EventLogger gets the raw strings.
     */
    public static void logEventWithParam(String eventSubKey, String paramName, String paramValue, String eventKey) {
        if (firebaseAnalytics == null) {
            if (AppContext.context != null) {
                initialize(AppContext.context);
            }
        }
        String sanitizedParamValue = sanitizeEventName(paramValue);
        String sanitizedParamName = sanitizeEventName(paramName);

        EventLogger.logParam(paramName, paramValue, eventKey);

        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(eventSubKey, sanitizedParamValue);
            firebaseAnalytics.logEvent(sanitizedParamName, bundle);
        }
    }

    /**
     * For example, " art's pre-set " becomes "art_s_pre_set". Trimming first stops edge spaces
     * from turning into underscores.
     */
    private static String sanitizeEventName(String eventName) {
        eventName = eventName.trim();
        eventName = eventName.replaceAll(" ", "_");
        eventName = eventName.replaceAll("'", "_");
        eventName = eventName.replaceAll("-", "_");
        return eventName;
    }

    public static void logEventNoop(String key, String subKey) {
    }
}
