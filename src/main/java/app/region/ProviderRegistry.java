package app.region;

import java.util.HashMap;
import java.util.Map;

public final class ProviderRegistry {
    private static final Map<String, Provider> providers = new HashMap();

    public static Map<String, Provider> getProviders() {
        return providers;
    }

    public static void register(String str, Provider provider) {
        providers.put(str, provider);
    }

    public interface Provider {
        String create(AppInfoProvider appInfoProvider);
    }
}
