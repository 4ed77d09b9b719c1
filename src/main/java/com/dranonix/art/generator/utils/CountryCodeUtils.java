/*
 * Reads the ISO country code of the current mobile network or of the SIM from TelephonyManager and
 * normalises its case with Locale.US. Each method returns null when the service or the code is
 * missing, and the overloads without an argument return upper case.
 */
package com.dranonix.art.generator.utils;

import android.telephony.TelephonyManager;

import app.context.AppContext;

import java.util.Locale;

public class CountryCodeUtils {
    public static String getNetworkCountryIso() {
        return getNetworkCountryIso(true);
    }

    public static String getNetworkCountryIso(boolean toUpperCase) {
        // "phone" is the telephony service name; AppContext.context must already be set. Locale.US
        // keeps case mapping free of locale rules such as the Turkish dotted i.
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService("phone");
        String cc = null;
        // The assignment in the condition leaves cc null when the manager is missing; an empty
        // code passes through unchanged.
        if (telephonyManager != null && (cc = telephonyManager.getNetworkCountryIso()) != null) {
            if (toUpperCase) {
                cc = cc.toUpperCase(Locale.US);
            } else {
                cc = cc.toLowerCase(Locale.US);
            }
        }
        return cc;
    }

    public static String getSimCountryIso() {
        return getSimCountryIso(true);
    }

    /**
     * Same steps as getNetworkCountryIso, but reads the code from the SIM card.
     */
    public static String getSimCountryIso(boolean toUpperCase) {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService("phone");
        String cc = null;
        if (telephonyManager != null && (cc = telephonyManager.getSimCountryIso()) != null) {
            if (toUpperCase) {
                cc = cc.toUpperCase(Locale.US);
            } else {
                cc = cc.toLowerCase(Locale.US);
            }
        }
        return cc;
    }
}
