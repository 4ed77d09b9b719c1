/*
 * Notice payload whose title and tips maps are keyed by language tag. The two getters pick one
 * entry using the JVM default locale and fall back to fixed Chinese text. Both getters use the
 * same three-way branch, and @JsonIgnore keeps Jackson from treating them as properties.
 */
package com.dranonix.art.generator.http.response;

import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class NoticeEnhanceResponse {

    public Map<String, String> title;
    public Map<String, String> tips;
    public boolean show;

    /**
     * Picks the title by default locale: zh takes zh-Hans, zh in TW or HK takes zh-Hant,
     * anything else takes en.
     */
    @JsonIgnore
    public String getLocalTitle() {
        if (NoticeEnhanceResponse.this.title != null) {
            Locale locale = Locale.getDefault();
            // Language zh with any country other than TW or HK lands here, so zh_CN and bare zh
            // both read zh-Hans; a missing key falls through to the default text, not to en.
            if (locale.getLanguage().equals("zh") && !locale.getCountry().equals("TW") && !locale.getCountry().equals("HK")) {
                if (title.containsKey("zh-Hans")) {
                    return title.get("zh-Hans");
                }
            } else if (locale.getCountry().equals("TW") || locale.getCountry().equals("HK")) {
                if (title.containsKey("zh-Hant")) {
                    return title.get("zh-Hant");
                }
            } else {
                if (title.containsKey("en")) {
                    return title.get("en");
                }
            }
        }
        //默认
        return "临时公告";
    }

    @JsonIgnore
    public String getLocalTips() {
        // Same locale branching as getLocalTitle; a null map or a missing key returns the fixed
        // default text below.
        if (NoticeEnhanceResponse.this.tips != null) {
            Locale locale = Locale.getDefault();
            if (locale.getLanguage().equals("zh") && !locale.getCountry().equals("TW") && !locale.getCountry().equals("HK")) {
                if (tips.containsKey("zh-Hans")) {
                    return tips.get("zh-Hans");
                }
            } else if (locale.getCountry().equals("TW") || locale.getCountry().equals("HK")) {
                if (tips.containsKey("zh-Hant")) {
                    return tips.get("zh-Hant");
                }
            } else {
                if (tips.containsKey("en")) {
                    return tips.get("en");
                }
            }
        }
        //默认
        return "亲爱的用户，我们服务器被来源不明的黑客冲了T_T，我们不得不临时停服维护，加急更新防冲策略，暂停期间无法使用AI绘画服务，预计维护时间2~3小时。（如遇特殊情况，具体开服时间根据服务器实际维护时间为准，可能提前或延迟开服）\n" +
                "\n" +
                "虽然是被攻击了，但也是我们考虑不周，给大家带来的不便还请见谅，我们将尽快恢复服务，这个时段的用户我们后续也将给出一定补偿。感谢您一如既往的理解和支持。";
    }
}
