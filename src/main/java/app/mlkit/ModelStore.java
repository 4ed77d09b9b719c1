/*
 * Holds the directory names under which ML Kit models are kept, one per model kind, and wraps an
 * MlKitContext supplied by the caller.
 */
package app.mlkit;

import com.google.android.gms.common.internal.GmsLogger;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelStore {
    private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
    /**
     * Each name follows the pattern com.google.mlkit.<kind>.models, so "custom" gives
     * com.google.mlkit.custom.models.
     */
    public static final String CUSTOM_MODEL_DIR =
            String.format("com.google.mlkit.%s.models", "custom");
    public static final String TRANSLATE_MODEL_DIR =
            String.format("com.google.mlkit.%s.models", "translate");
    static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");

    private final MlKitContext modelClient;

    public ModelStore(MlKitContext modelClient) {
        this.modelClient = modelClient;
    }

}
