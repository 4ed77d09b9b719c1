/*
 * Describes one font entry and derives a language flag and a file-safe form of its name.
 * fontLanguageFlag reads the charSet map, while getFitName and getPreviewName both return the name
 * with pipe, slash and backslash replaced by underscores.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;

import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TextFontItem {

    public String name;
    public String category;
    public String displayCode;
    public String file;
    public int pro;
    public Map<String, String> preview;
    public String displayName;

    public Map<String, Boolean> charSet;

    public boolean isSelect;

    public DownloadStatus downloadState = DownloadStatus.FAIL;

    public int byteCount;

    public long importFontTime;
    public boolean importFontFromLocal;
    public String importFontLocalPath;

    /**
     * @return 1 简体中文字体 2 繁体中文字体 8 阿拉伯字体
     */
    @JsonIgnore
    public int fontLanguageFlag() {
        if (charSet == null) {
            return 0;
        }
        // Simplified wins over traditional when both are true. A zh key with neither true falls
        // through to the Arabic check, and 0 means no match or no charSet.
        if (charSet.containsKey("zh")) {
            boolean isSimpleChinese = Boolean.TRUE.equals(charSet.get("zh-Hans"));
            boolean isTraditionalChinese = Boolean.TRUE.equals(charSet.get("zh-Hant"));
            if (isSimpleChinese) {
                return 1;
            }
            if (isTraditionalChinese) {
                return 2;
            }
        }
        if (charSet.containsKey("ar") && charSet.get("ar")) {
            return 8;
        }
        return 0;
    }

    @JsonIgnore
    public String getFitName(){
        if(name == null || name.length() == 0){
            return "";
        }
        // E.g. "A|B/C" becomes "A_B_C"; a null or empty name gives an empty string.
        return name.replace("|","_").replace("/", "_").replace("\\", "_");
    }

    @JsonIgnore
    public String getPreviewName(){
        if(name == null || name.length() == 0){
            return "";
        }

        return name.replace("|","_").replace("/", "_").replace("\\", "_");
    }
}
