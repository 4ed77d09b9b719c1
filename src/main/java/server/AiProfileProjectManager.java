package server;

/** The server-backed stores whose server the debug menu switches with the environment, by key. */
public final class AiProfileProjectManager {

    public static final class Store {
        private final String key;

        Store(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private static final Store AI_PROFILE = new Store("aiProfile");
    private static final Store PROJECT = new Store("project");

    private AiProfileProjectManager() {
    }

    public static Store getAiProfileManager() {
        return AI_PROFILE;
    }

    public static Store getProjectManager() {
        return PROJECT;
    }
}
