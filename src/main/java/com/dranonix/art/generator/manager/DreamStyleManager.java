package com.dranonix.art.generator.manager;

import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.bean.config.dream.DreamPreAction;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.JsonUtils;
import preference.PreferenceHelper;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups over the style tables held in AppStateHolder, plus a saved list of titles marked as
 * used. Each lookup reads the current value, so results are null or empty until the tables are
 * loaded.
 */
public class DreamStyleManager {

    /**
     * Returned by getExtraInfo for a null key, an unloaded table or an unknown key, so that method
     * never returns null.
     */
    private DreamStyleExtraInfo defaultExtraInfo = new DreamStyleExtraInfo("NO_STYLE",
        false, false, false);

    private List<String> usedTitles = new ArrayList<>();

    private static volatile DreamStyleManager instance;

    /** The shared manager (ConfigManager2 holds the same one). */
    public static DreamStyleManager getInstance() {
        if (instance == null) {
            synchronized (DreamStyleManager.class) {
                if (instance == null) {
                    instance = new DreamStyleManager();
                }
            }
        }
        return instance;
    }

    public DreamStyleManager() {
        // Titles load on a worker thread, so isTitleUsed can report false for a title marked in an
        // earlier session until the load finishes.
        ThreadUtils.execute(this::loadUsedTitles);
    }

    public List<AILabFuncBean> getAiLabFuncs() {
        return AppStateHolder.getInstance().aiLabFuncs.getValue();
    }

    /**
     * Last match tried by resolveArtworkStyle. Each key is tested for containing the id with
     * spaces removed and lower-cased, e.g. "Oil Paint" matches a key "classic_oilpaint". HashMap
     * order decides which of several matching keys wins.
     */
    private DreamStyleItem findStyleFuzzy(String styleId, boolean isImg2Img) {
        HashMap<String, DreamStyleItem> styleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (isImg2Img) {
            styleItemHashMap = AppStateHolder.getInstance().imgStyleItems.getValue();
        }
        if (styleItemHashMap == null) {
            return null;
        }
        if (TextUtils.isEmpty(styleId)) {
            return null;
        }

        // first key containing the style id without spaces, else an exact lower-case lookup
        for (String key : styleItemHashMap.keySet()) {
            if (!TextUtils.isEmpty(key) && key.contains(styleId.replace(" ", "").toLowerCase())) {
                return styleItemHashMap.get(key);
            }
        }

        // Only reached when no key contains the stripped id. This key keeps its spaces.
        return styleItemHashMap.get(styleId.toLowerCase());
    }

    public DreamStyleExtraInfo getExtraInfo(String key) {
        HashMap<String, DreamStyleExtraInfo> extraInfos = AppStateHolder.getInstance().extraInfos.getValue();
        if (key == null || extraInfos == null) {
            return defaultExtraInfo;
        }
        DreamStyleExtraInfo stylesEntity = extraInfos.get(key);
        if (stylesEntity == null) {
            stylesEntity = defaultExtraInfo;
        }
        return stylesEntity;
    }

    /**
     * Runs synchronously and calls the callback on the caller's thread before returning. Only 1
     * selects image-to-image; any other value gives text-to-image. The list is a new list, empty
     * when nothing is loaded.
     */
    public void getStyleGroupsAsync(Consumer<List<DreamStyleDispatch.StyleGroup>> consumerCallback,
        int styleMapType) {
        DreamStyleDispatch styleDispatch = AppStateHolder.getInstance().styleDispatch.getValue();
        List<DreamStyleDispatch.StyleGroup> filteredStyleGroups = new ArrayList<>();
        if (styleDispatch != null) {
            List<DreamStyleDispatch.StyleGroup> styles = styleDispatch.text2img;
            if (styleMapType == 1) {
                styles = styleDispatch.img2img;
            }
            if (styles != null) {
                filteredStyleGroups.addAll(styles);
            }
        }
        consumerCallback.accept(filteredStyleGroups);
    }

    /**
     * Here 0 selects text-to-image and any other value image-to-image. Returns the config's own
     * list. Returns null while the text style items or the dispatch are not loaded.
     */
    public List<DreamStyleDispatch.StyleGroup> getStyleGroups(int stylesMapType) {
        HashMap<String, DreamStyleItem> dreamStyleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (dreamStyleItemHashMap == null) {
            return null;
        }
        DreamStyleDispatch styleDispatch = AppStateHolder.getInstance().styleDispatch.getValue();
        if (styleDispatch == null) {
            return null;
        }
        List<DreamStyleDispatch.StyleGroup> styles = null;
        if (stylesMapType == 0) {
            styles = styleDispatch.text2img;
        } else {
            styles = styleDispatch.img2img;
        }
        return styles;
    }

    public DreamStyleItem getStyleByName(String stylesName) {
        return findStyleItem(stylesName, false);
    }

    /**
     * Exact lookup. Only the name is lower-cased, so it matches lower-case keys only. Returns null
     * when the chosen table is not loaded or the name is empty.
     */
    public DreamStyleItem findStyleItem(String stylesName, boolean isImg2Img) {
        HashMap<String, DreamStyleItem> styleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (isImg2Img) {
            styleItemHashMap = AppStateHolder.getInstance().imgStyleItems.getValue();
        }
        if (styleItemHashMap == null) {
            return null;
        }
        if (TextUtils.isEmpty(stylesName)) {
            return null;
        }
        return styleItemHashMap.get(stylesName.toLowerCase());
    }

    /**
     * Searches the text-to-image table only and returns the first item whose imageName is exactly
     * equal.
     */
    public DreamStyleItem findStyleByImageName(String imageName) {
        if (imageName == null) {
            return null;
        }
        DreamStyleItem targetItem = null;
        HashMap<String, DreamStyleItem> styleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (styleItemHashMap != null) {
            for (DreamStyleItem item : styleItemHashMap.values()) {
                if (imageName.equals(item.imageName)) {
                    targetItem = item;
                    break;
                }
            }
        }
        return targetItem;
    }

    /**
     * Case-insensitive containment in both directions, so a short prompt can match many items and
     * HashMap order picks one. An empty prompt matches the first item visited.
     */
    public DreamStyleItem findStyleByPrompt(String prompt, boolean isImg2Img) {
        HashMap<String, DreamStyleItem> styleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (isImg2Img) {
            styleItemHashMap = AppStateHolder.getInstance().imgStyleItems.getValue();
        }
        if (prompt == null) {
            return null;
        }
        DreamStyleItem targetItem = null;

        if (styleItemHashMap != null) {
            for (DreamStyleItem item : styleItemHashMap.values()) {
                if (item.getPromptValue().toLowerCase().contains(prompt.toLowerCase())
                    || prompt.toLowerCase().contains(item.getPromptValue().toLowerCase())) {
                    targetItem = item;
                    break;
                }
            }
        }

        return targetItem;
    }

    /**
     * The artwork's kind only adds the image-to-image key variants. The last argument is false, so
     * every lookup uses the text-to-image table.
     */
    public DreamStyleItem getStyleForArtwork(Artwork originArtwork) {
        if (originArtwork == null) {
            return DreamStyleItem.createNoStyleItem();
        }
        return resolveArtworkStyle(originArtwork, originArtwork.isImage2ImageArtwork(), false);
    }

    /**
     * Index 0 is the default. It is returned when the artwork has no color style id or no item
     * matches. Items with empty text are skipped even if their ids match.
     */
    public DreamStyleItem getColorStyle(Artwork originArtwork) {
        List<DreamStyleItem> hueStyleItems = AppStateHolder.getInstance().colorStyles.getValue();
        if (hueStyleItems == null || originArtwork == null || hueStyleItems.size() == 0
                || hueStyleItems.get(0) == null) {
            return DreamStyleItem.createEmptyHueStyle();
        }
        if (TextUtils.isEmpty(originArtwork.getColorStyleId())) {
            return hueStyleItems.get(0);
        } else {
            for (DreamStyleItem hueItem : hueStyleItems) {
                if (hueItem != null && !TextUtils.isEmpty(hueItem.text)
                        && originArtwork.getColorStyleId().equals(hueItem.stylesId)) {
                    return hueItem;
                }
            }
            return hueStyleItems.get(0);
        }
    }

    /**
     * Linear search. Returns null for an empty id or when the actions are not loaded.
     */
    public DreamPreAction findPreAction(String actionId) {
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }
        List<DreamPreAction> preActions = AppStateHolder.getInstance().preActions.getValue();
        if (preActions != null) {
            for (DreamPreAction action : preActions) {
                if (actionId.equals(action.getActionId())) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Type 1 searches image-to-image and 0 text-to-image. Any other type returns null.
     */
    public DreamStyleDisplay.StyleDisplay findStyleDisplay(String styleId, int type) {
        DreamStyleDisplay styleDisplay = AppStateHolder.getInstance().styleDisplay.getValue();
        if (styleId != null && styleDisplay != null) {
            if (styleDisplay.img2img != null && type == 1) {
                for (DreamStyleDisplay.StyleDisplay display : styleDisplay.img2img) {
                    if (display != null && !TextUtils.isEmpty(display.styleId) && display.styleId.equals(styleId)) {
                        return display;
                    }
                }
            }
            if (styleDisplay.text2img != null && type == 0) {
                for (DreamStyleDisplay.StyleDisplay display : styleDisplay.text2img) {
                    if (display != null && !TextUtils.isEmpty(display.styleId) && display.styleId.equals(styleId)) {
                        return display;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tries keys from most to least specific and stops at the first hit. The order is: suffixed
     * image-to-image ids, the "_imgToImg" id, the underscore id, id containment, prompt
     * containment, then fuzzy. fallbackToTextStyle is passed on as the table switch: true searches
     * image-to-image, false text-to-image. If nothing matches, the result is a no-style item
     * carrying the artwork name, never null.
     */
    public DreamStyleItem resolveArtworkStyle(Artwork originArtwork, boolean isImg2Img, boolean fallbackToTextStyle) {
        if (originArtwork == null || TextUtils.isEmpty(originArtwork.getStyleId())) {
            DreamStyleItem item = DreamStyleItem.createNoStyleItem();
            if (originArtwork != null) {
                item.prompt = originArtwork.getName();
            }
            return item;
        } else {
            // the result of this check is not used
            "img2img_template_370".equals(originArtwork.getTemplateId());
            HashMap<String, DreamStyleItem> txtStyleItems = AppStateHolder.getInstance().textStyleItems.getValue();
            HashMap<String, DreamStyleItem> imgStyleItems = AppStateHolder.getInstance().imgStyleItems.getValue();
            // Both tables must be loaded, although only one is searched.
            if (imgStyleItems == null || txtStyleItems == null) {
                return DreamStyleItem.createNoStyleItem();
            }
            String originStyleId = originArtwork.getStyleId();
            if (isImg2Img) {
                originStyleId = originStyleId + "(图生图)";
            }
            DreamStyleItem styleItem = findStyleItem(originStyleId, fallbackToTextStyle);
            if (styleItem == null && isImg2Img) {
                // Same suffix, with full-width parentheses instead of ASCII ones.
                styleItem = findStyleItem(originArtwork.getStyleId() + "（图生图）", fallbackToTextStyle);
            }

            // Same suffix in English, with a leading space.
            if (styleItem == null && isImg2Img) {
                styleItem = findStyleItem(originArtwork.getStyleId() + " (image to image)", fallbackToTextStyle);
            }

            if (styleItem == null && originArtwork.isImage2ImageArtwork()) {
                // Tested on the artwork's own kind, not on isImg2Img. For example, "Oil Paint"
                // becomes "oil_paint_imgtoimg". The suffix is lower-cased too, so it can match
                // lower-case keys.
                String imgToImgId = (originArtwork.getStyleId().replace(" ", "_") + "_imgToImg").toLowerCase();
                styleItem = findStyleItem(imgToImgId, fallbackToTextStyle);
            }

            if (styleItem == null) {
                styleItem = findStyleItem(originArtwork.getStyleId().replace(" ", "_").toLowerCase(),
                    fallbackToTextStyle);
            }

            if (styleItem == null) {
                styleItem = findStyleById(originArtwork.getStyleId(), fallbackToTextStyle);
            }

            if (styleItem == null) {
                styleItem = findStyleByPrompt(
                    originArtwork.getDisplayName(AppContext.context.getString(R.string.language_key), !fallbackToTextStyle),
                    fallbackToTextStyle);
            }
            if (styleItem == null) {
                styleItem = findStyleFuzzy(originArtwork.getStyleId(), fallbackToTextStyle);
            }
            if (styleItem == null) {
                styleItem = DreamStyleItem.createNoStyleItem();
                styleItem.prompt = originArtwork.getName();
            }
            return styleItem;
        }
    }

    /**
     * Case-insensitive containment on ids in both directions, or the id found inside the English
     * prompt. The first hit in HashMap order wins, so a short id can resolve to an item with a
     * longer id.
     */
    public DreamStyleItem findStyleById(String stylesId, boolean isImg2Img) {
        HashMap<String, DreamStyleItem> styleItemHashMap = AppStateHolder.getInstance().textStyleItems.getValue();
        if (isImg2Img) {
            styleItemHashMap = AppStateHolder.getInstance().imgStyleItems.getValue();
        }
        if (stylesId == null) {
            return null;
        }
        DreamStyleItem targetItem = null;
        if (styleItemHashMap != null) {
            for (DreamStyleItem item : styleItemHashMap.values()) {
                if (item.getStylesId().toLowerCase().contains(stylesId.toLowerCase())
                    || stylesId.toLowerCase().contains(item.getStylesId().toLowerCase())
                    || item.getPromptEnValue().toLowerCase().contains(stylesId.toLowerCase())) {
                    targetItem = item;
                    break;
                }
            }
        }
        return targetItem;
    }

    public List<String> getNewTitles() {
        return AppStateHolder.getInstance().newTitles.getValue();
    }

    public boolean isTitleUsed(String title) {
        synchronized (usedTitles) {
            return usedTitles.contains(title);
        }
    }

    /**
     * Duplicates are ignored. Each new title rewrites the whole stored JSON list on a worker
     * thread.
     */
    public void markTitleUsed(String title) {
        synchronized (usedTitles) {
            if (!usedTitles.contains(title)) {
                usedTitles.add(title);
                ThreadUtils.execute(this::saveUsedTitles);
            }
        }
    }

    /**
     * Appends to titles already marked before the load finished, so those are kept. A title both
     * stored and marked early appears twice.
     */
    private void loadUsedTitles() {
        String usedTitleStr = PreferenceHelper.getInstance().getString("KEY_STYLE_NEW_TITLE_USED", "");
        if (!TextUtils.isEmpty(usedTitleStr)) {
            List<String> savedTitles = JsonUtils.fromJson(usedTitleStr, List.class, String.class);
            if (savedTitles != null) {
                synchronized (usedTitles) {
                    usedTitles.addAll(savedTitles);
                }
            }
        }
    }

    private void saveUsedTitles() {
        String usedTitleStr;
        synchronized (usedTitles) {
            usedTitleStr = JsonUtils.toJson(usedTitles);
        }
        PreferenceHelper.getInstance().putString("KEY_STYLE_NEW_TITLE_USED",
            usedTitleStr);
    }

    /**
     * 0 selects text-to-image and any other value image-to-image. Exact, case-sensitive match
     * against each group's style ids.
     */
    public boolean containsStyle(String styleId, int mapType) {
        DreamStyleDispatch styleDispatch = AppStateHolder.getInstance().styleDispatch.getValue();
        if (TextUtils.isEmpty(styleId) || styleDispatch == null) {
            return false;
        }
        List<DreamStyleDispatch.StyleGroup> mapGroups;
        if (mapType == 0) {
            mapGroups = styleDispatch.text2img;
        } else {
            mapGroups = styleDispatch.img2img;
        }
        if (mapGroups != null && mapGroups.size() > 0) {
            for (DreamStyleDispatch.StyleGroup styleGroups : mapGroups) {
                if (styleGroups != null) {
                    List<String> styles = styleGroups.styles;
                    if (styles != null) {
                        for (String style : styles) {
                            if (styleId.equals(style)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
