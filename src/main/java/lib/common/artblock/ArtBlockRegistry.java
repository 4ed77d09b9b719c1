package lib.common.artblock;

import com.dranonix.art.generator.bean.generativeArt.ShaderGroup;
import com.dranonix.art.generator.bean.generativeArt.ShaderItem;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.fasterxml.jackson.core.type.TypeReference;
import com.weltetec.artblocks.param.ArtBlockConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The generative-art blocks (shaders) the app ships: assets/config/generative_shaders.json, a list
 * of groups ("Position", "Over Color", "Mix Color"), each with its blocks and their parameters.
 * Loaded once; the editor and the generator look blocks up by name.
 */
public class ArtBlockRegistry {
    private static final ArtBlockRegistry INSTANCE = new ArtBlockRegistry();

    /** One group of the shipped list. */
    public static class Group {
        public String category;
        public List<ArtBlockConfig> artBlocks = new ArrayList<>();
    }

    private List<Group> groups;
    private final Map<String, ArtBlockConfig> configs = new LinkedHashMap<>();

    public static ArtBlockRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded() {
        return groups != null;
    }

    /** Reads the list (on the calling thread), then runs onLoaded, or onFailed if it can't be read. */
    public void load(Runnable onLoaded, Runnable onFailed) {
        synchronized (this) {
            if (groups == null) {
                List<Group> list = ConfigManager2.getInstance().loadAssetConfig("config/generative_shaders.json",
                        new TypeReference<List<Group>>() {
                        });
                if (list != null) {
                    for (Group group : list) {
                        for (ArtBlockConfig config : group.artBlocks) {
                            config.category = group.category;
                            configs.put(config.name, config);
                        }
                    }
                    groups = list;
                }
            }
        }
        if (isLoaded()) {
            onLoaded.run();
        } else {
            onFailed.run();
        }
    }

    public synchronized ArtBlockConfig getConfig(String name) {
        return configs.get(name);
    }

    /** Every block, in the list's order. */
    public synchronized List<ArtBlockConfig> getConfigs() {
        return new ArrayList<>(configs.values());
    }

    /** The groups as the editor's lists show them. */
    public synchronized List<ShaderGroup> getShaderGroups() {
        List<ShaderGroup> result = new ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (Group group : groups) {
            List<ShaderItem> items = new ArrayList<>();
            for (ArtBlockConfig config : group.artBlocks) {
                items.add(new ShaderItem(config.name, group.category));
            }
            result.add(new ShaderGroup(group.category, items));
        }
        return result;
    }
}
