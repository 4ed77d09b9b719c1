package project;

import java.util.HashMap;
import java.util.Map;

/**
 * Which generative-art shaders (art blocks, by name) need VIP; GenerativeProject.useVipShader reads
 * it. The tree ships no shader list and marks no shader as free or pro (the shader groups and the
 * ArtBlockRegistry configs are not part of it), so the rule here is: every shader counts as VIP
 * unless an entry marks it otherwise.
 */
public class VipShaderManager {

    public static class Holder {
        public static final VipShaderManager INSTANCE = new VipShaderManager();
    }

    /** Shader name -> needs VIP; a name without an entry needs VIP. */
    public final Map<String, Boolean> vipShaderMap = new HashMap<String, Boolean>() {
        @Override
        public Boolean get(Object key) {
            Boolean marked = super.get(key);
            return marked != null ? marked : key != null;
        }
    };

    private VipShaderManager() {
    }
}
