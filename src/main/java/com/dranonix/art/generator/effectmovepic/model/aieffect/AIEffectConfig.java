/*
 * Lazily loads the AI effect catalogue, read through EncryptShaderUtil from an asset, into static
 * state and answers lookups by name. loadConfig parses categories, drops effects whose
 * supportVerGP is above a fixed build value, and removes categories left empty. It tags each kept
 * bean with its category name and indexes it under category&name. getAIEffectByName tries that map
 * first and then scans plain names.
 */
package com.dranonix.art.generator.effectmovepic.model.aieffect;

import android.text.TextUtils;

import com.prilaren.utils.EncryptShaderUtil;
import com.dranonix.art.generator.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AIEffectConfig {
    private static final String TAG = AIEffectConfig.class.getName();

    private static List<AIEffectCategory> aiEffectCategoryList;
    private static Map<String, AIEffectBean> aiEffectBeanMap;

    public static List<AIEffectCategory> getAiEffectCategoryList() {
        // Retries the load on every call while the list is still null, and returns a new empty
        // list on failure, so callers never get null.
        if (aiEffectCategoryList == null) {
            loadConfig();
        }

        if (aiEffectCategoryList == null) {

            return new ArrayList<>();
        }
        return aiEffectCategoryList;
    }

    private static void loadConfig() {
        String json = EncryptShaderUtil.instance.getShaderStringFromAsset("config/ai_effect/ai_effect_config.json");
        aiEffectCategoryList = (List<AIEffectCategory>) JsonUtils.fromJson(json, ArrayList.class, AIEffectCategory.class);
        if (aiEffectCategoryList == null) return;

        aiEffectBeanMap = new HashMap<>();
        // 数据过滤
        Iterator<AIEffectCategory> categoryIterator = aiEffectCategoryList.iterator();
        while (categoryIterator.hasNext()) {
            AIEffectCategory category = categoryIterator.next();
            if (category != null && category.getData() != null) {
                Iterator<AIEffectBean> effectIterator = category.getData().iterator();
                while (effectIterator.hasNext()) {
                    AIEffectBean aiEffectBean = effectIterator.next();
                    int buildVersion = 57;
                    if (aiEffectBean.getSupportVerGP() <= buildVersion ) {

                        aiEffectBean.setCategory(category.getName());
                        // Keys use the localized category name, so category Art with effect swirl
                        // gives Art&swirl. A later bean with the same key replaces the earlier
                        // one.
                        aiEffectBeanMap.put(category.getName() + "&" + aiEffectBean.getName(), aiEffectBean);
                    } else {
                        effectIterator.remove();
                    }
                }
            }

            // effect list 为空 分类也移除
            if (category == null || category.getData() == null || category.getData().size() == 0) {
                // Runs after the inner loop, so a category is also removed when filtering took out
                // all of its effects.
                categoryIterator.remove();
            }
        }
    }

    public static AIEffectBean getAIEffectByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // The map is consulted only once loaded; otherwise the scan below loads the config through
        // getAiEffectCategoryList.
        if (aiEffectBeanMap != null && aiEffectBeanMap.containsKey(name))
            return aiEffectBeanMap.get(name);

        // A composite key that missed the map returns null, while a plain name returns the first
        // match in category order.
        if (!name.contains("&")) {
            List<AIEffectCategory> aiEffectCategories = getAiEffectCategoryList();
            for (AIEffectCategory aiEffectCategory : aiEffectCategories) {
                for (AIEffectBean effectBean : aiEffectCategory.getData()) {
                    if (effectBean.getName().equals(name)) {
                        return effectBean;
                    }
                }
            }
        }

        return null;
    }


}
