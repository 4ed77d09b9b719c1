/*
 * Keeps one static map from string keys to Provider factories, each of which turns an
 * AppInfoProvider into a string.
 */
package app.region;

import java.util.HashMap;
import java.util.Map;

public final class ProviderRegistry {
    private static final Map<String, Provider> providers = new HashMap();

    /**
     * Returns the live map, so callers see later registrations and can change it directly.
     */
    public static Map<String, Provider> getProviders() {
        return providers;
    }

    /**
     * Registering an existing key replaces the earlier provider, because HashMap.put overwrites
     * it.
     */
    public static void register(String key, Provider provider) {
        providers.put(key, provider);
    }

    public interface Provider {
        String create(AppInfoProvider appInfoProvider);
    }
}
