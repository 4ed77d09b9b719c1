package com.dranonix.art.generator.manager;

import android.util.Log;

import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.bean.lexicon.LexiconOrganization;
import com.dranonix.art.generator.bean.lexicon.LexiconSort;
import com.dranonix.art.generator.bean.lexicon.LexiconType;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.context.AppContext;

/**
 * The prompt-word lexicon (assets/config/lexicon.json): the types of mode 1 (NAI, the main types)
 * and of the other mode (SD, the alternate types), the sorts each type offers per mode, and the
 * options of each mode by id. Options are handed out as the same objects every time, so lists of
 * them compare by identity.
 */
public class LexiconManager {
    private static final String TAG = "LexiconManager";
    private static final String CONFIG = "config/lexicon.json";
    private static final LexiconManager INSTANCE = new LexiconManager();

    /** The file's contents. */
    public static class Lexicon {
        public List<LexiconType> mainTypes = new ArrayList<>();
        public List<LexiconType> alternateTypes = new ArrayList<>();
        public List<LexiconOrganization> organizations = new ArrayList<>();
        public List<LexiconSort> sorts = new ArrayList<>();
        public List<LexiconOption> mainOptions = new ArrayList<>();
        public List<LexiconOption> alternateOptions = new ArrayList<>();
    }

    private Lexicon lexicon;
    private final Map<String, LexiconSort> sorts = new HashMap<>();
    private final Map<String, LexiconOption> mainOptions = new HashMap<>();
    private final Map<String, LexiconOption> alternateOptions = new HashMap<>();
    /** Set once the collection editor has been opened. */
    private boolean collectionPageShown;

    public static LexiconManager getInstance() {
        return INSTANCE;
    }

    /** Reads the file on first use; a missing or unreadable file leaves an empty lexicon. */
    private synchronized Lexicon lexicon() {
        if (lexicon == null) {
            Lexicon read = null;
            try {
                read = JsonUtils.fromJson(FileUtils.readStream(AppContext.context.getAssets().open(CONFIG)), Lexicon.class);
            } catch (Exception e) {
                Log.w(TAG, "read " + CONFIG, e);
            }
            lexicon = read == null ? new Lexicon() : read;
            for (LexiconSort sort : lexicon.sorts) {
                sorts.put(sort.getId(), sort);
            }
            for (LexiconOption option : lexicon.mainOptions) {
                mainOptions.put(option.getOptionId(), option);
            }
            for (LexiconOption option : lexicon.alternateOptions) {
                alternateOptions.put(option.getOptionId(), option);
            }
        }
        return lexicon;
    }

    private Map<String, LexiconOption> options(int mode) {
        lexicon();
        return mode == 1 ? mainOptions : alternateOptions;
    }

    public List<LexiconType> getMainTypes() {
        return lexicon().mainTypes;
    }

    public List<LexiconType> getAlternateTypes() {
        return lexicon().alternateTypes;
    }

    /** The organizations of the type in the mode, in the file's order. */
    public List<LexiconOrganization> getOrganizations(LexiconType type, int mode) {
        List<LexiconOrganization> result = new ArrayList<>();
        for (LexiconOrganization organization : lexicon().organizations) {
            if (organization.getMode() == mode && type.getId().equals(organization.getTypeId())) {
                result.add(organization);
            }
        }
        return result;
    }

    /** The sorts the organizations name, in their order; ids the lexicon lacks are skipped. */
    public List<LexiconSort> getSorts(List<LexiconOrganization> organizations) {
        lexicon();
        List<LexiconSort> result = new ArrayList<>();
        for (LexiconOrganization organization : organizations) {
            for (String id : organization.getSortIds()) {
                LexiconSort sort = sorts.get(id);
                if (sort != null) {
                    result.add(sort);
                }
            }
        }
        return result;
    }

    /** The options of the sort that the mode holds. */
    public List<LexiconOption> getOptions(LexiconSort sort, int mode) {
        Map<String, LexiconOption> options = options(mode);
        List<LexiconOption> result = new ArrayList<>();
        for (String id : sort.getOptionIds()) {
            LexiconOption option = options.get(id);
            if (option != null) {
                result.add(option);
            }
        }
        return result;
    }

    /**
     * The options of a saved collection: each id as the mode's option; an id the lexicon no longer
     * holds becomes a missing option that keeps its id and its saved name.
     */
    public List<LexiconOption> findOptions(List<String> ids, List<String> names, int mode) {
        Map<String, LexiconOption> options = options(mode);
        List<LexiconOption> result = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            LexiconOption option = options.get(ids.get(i));
            if (option == null) {
                option = new LexiconOption();
                option.setOptionId(ids.get(i));
                Map<String, String> name = new HashMap<>();
                name.put("en", names.get(i));
                option.setDisplayPrompt(name);
                option.setMissOption(true);
            }
            result.add(option);
        }
        return result;
    }

    public void setCollectionPageShown(boolean collectionPageShown) {
        this.collectionPageShown = collectionPageShown;
    }
}
