package preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.context.AppContext;

/**
 * The app's key-value settings over SharedPreferences. getInstance() is the main store; a named
 * store (one SharedPreferences file each) comes from getStorage(name). Writes are applied
 * asynchronously; reads see them at once.
 */
public class PreferenceHelper {
    private static final String DEFAULT_NAME = "app_preferences";
    private static final Map<String, PreferenceHelper> stores = new HashMap<>();

    public final SharedPreferences sharedPreferences;

    private PreferenceHelper(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static PreferenceHelper getInstance() {
        return getStorage(DEFAULT_NAME);
    }

    /** The store kept in the SharedPreferences file of that name. */
    public static synchronized PreferenceHelper getStorage(String name) {
        PreferenceHelper store = stores.get(name);
        if (store == null) {
            store = new PreferenceHelper(AppContext.context.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /** SharedPreferences loads on first access, so a store is ready once it exists. */
    public boolean isReady() {
        return true;
    }

    /** This store itself, for callers that reach the values through a store object. */
    public PreferenceHelper getPrefs() {
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sharedPreferences.getInt(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public Integer getInteger(String key, int def) {
        return getInt(key, def);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sharedPreferences.getLong(key, def);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(key, def);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /** A modifiable copy of the stored set (empty when none), to change and put back. */
    public Set<String> getStringSet(String key) {
        return new HashSet<>(sharedPreferences.getStringSet(key, Collections.<String>emptySet()));
    }

    public void putStringSet(String key, Set<String> value) {
        sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public int readInt(String key, int def) {
        return getInt(key, def);
    }

    public String readString(String key, String def) {
        return getString(key, def);
    }

    public void writeBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void writeInt(String key, int value) {
        putInt(key, value);
    }

    public void writeString(String key, String value) {
        putString(key, value);
    }
}
