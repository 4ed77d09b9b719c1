/*
 * Holds a word-art style read from JSON and answers where its ornament images are and whether each
 * is available. The three availability checks share one pattern: an empty name counts as
 * available, then the bundled asset list is scanned, then the local file is tested via the
 * matching local-path getter. The path and url getters return an empty string for a null name, and
 * bottomInsets parses the inset string into four floats. isSelect and downloadState are not
 * serialised.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;



import com.dranonix.art.generator.utils.download.DownloadStatus;

import app.context.AppContext;

import com.dranonix.art.generator.utils.StoragePaths;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.dranonix.art.generator.utils.FileUtils;

/**
 * Word-art style mapped by JsonProperty names. Header, footer and bottom ornament images come from
 * bundled assets under collage/wordart/textornament or from the local wordart/textornament dir.
 */
public class TextArtItem {
    @JsonIgnore
    public boolean isSelect;

    @JsonProperty("name")
    public String name;

    @JsonProperty("shadowAngle")
    public float shadowAngle;

    @JsonProperty("strokeColorHexString")
    public String strokeColorHexString;

    @JsonProperty("shadowOffset")
    public float shadowOffset;

    @JsonProperty("shadowOpacity")
    public float shadowOpacity;

    @JsonProperty("headerImageName")
    public String headerImageName;

    @JsonProperty("shadowRadius")
    public float shadowRadius;

    @JsonProperty("backgroundColorHexString")
    public String backgroundColorHexString;

    @JsonProperty("textColorHexString")
    public String textColorHexString;

    @JsonProperty("lineSpacing")
    public float lineSpacing;

    @JsonProperty("textTextureName")
    public String textTextureName;

    @JsonProperty("bottomImageName")
    public String bottomImageName;

    @JsonProperty("footerImageName")
    public String footerImageName;

    @JsonProperty("bottomCenterTiltAngle")
    public float bottomCenterTiltAngle;

    @JsonProperty("backgroundAlpha")
    public float backgroundAlpha;

    @JsonProperty("bottomImageInsets")
    public String bottomImageInsets;

    @JsonProperty("shadowColorHexString")
    public String shadowColorHexString;

    @JsonProperty("strokeWidth")
    public float strokeWidth;

    @JsonProperty("text")
    public String text;

    @JsonProperty("fontName")
    public String fontName;

    @JsonProperty("textAlignment")
    public int textAlignment;

    @JsonProperty("textSpacing")
    public float textSpacing;

    /**
     * 下载的状态
     */
    @JsonIgnore
    public DownloadStatus downloadState = DownloadStatus.FAIL;

    /**
     * Parses a string like "{1,2,3,4}": braces are dropped and the rest split on commas, giving
     * [1.0, 2.0, 3.0, 4.0]. A null string or any count other than four parts yields null, and a
     * non-numeric part makes Double.parseDouble throw NumberFormatException.
     */
    @JsonIgnore
    public float[] bottomInsets() {
        if (this.bottomImageInsets == null) {
            return null;
        }
        String input = bottomImageInsets.replace("{", "").replace("}", "");
        String s[] = input.split(",");
        if (s.length != 4) {
            return null;
        }
        // Each part is parsed as a double, then narrowed to float; spaces around numbers are
        // accepted because parseDouble trims whitespace.
        return new float[]{(float) Double.parseDouble(s[0]), (float) Double.parseDouble(s[1]), (float) Double.parseDouble(s[2]), (float) Double.parseDouble(s[3])};
    }

    /**
     * Returns 1 if headerImageName is null or empty, names a bundled asset, or exists as a local
     * file, and 0 otherwise.
     */
    @JsonIgnore
    public int isHeaderDownload() {
        if (headerImageName == null || headerImageName.length() == 0) {
            return 1;
        } else {
            try {
                // The bundled ornament folder is listed on every call; any exception, including
                // one from a null list, is swallowed and the check moves on to the local file.
                String[] strings = AppContext.context.getAssets().list("collage/wordart/textornament");
                for (int i = 0; i < strings.length; i++) {
                    if(strings[i].equals(headerImageName)){
                        return 1;
                    }
                }
            }catch (Exception e){
            }
            // Only reached for a non-empty name not found among the assets, so the local path is
            // non-empty here.
            if (FileUtils.exists(getHeaderLocalPath())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Same three-step check as isHeaderDownload, applied to footerImageName and its local path.
     */
    @JsonIgnore
    public int isFooterDownload() {
        if (footerImageName == null || footerImageName.length() == 0) {
            return 1;
        } else {
            try {
                String[] strings = AppContext.context.getAssets().list("collage/wordart/textornament");
                for (int i = 0; i < strings.length; i++) {
                    if(strings[i].equals(footerImageName)){
                        return 1;
                    }
                }
            }catch (Exception e){
            }
            if (FileUtils.exists(getFooterLocalPath())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Same check for bottomImageName; all three read the same asset folder and the same local dir.
     */
    @JsonIgnore
    public int isBottomDownload() {
        if (bottomImageName == null || bottomImageName.length() == 0) {
            return 1;
        } else {
            try {
                String[] strings = AppContext.context.getAssets().list("collage/wordart/textornament");
                for (int i = 0; i < strings.length; i++) {
                    if(strings[i].equals(bottomImageName)){
                        return 1;
                    }
                }
            }catch (Exception e){
            }
            if (FileUtils.exists(getBottomLocalPath())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Local dir wordart/textornament from StoragePaths plus the name; unlike the availability
     * checks, an empty name is not special-cased and yields the bare dir.
     */
    public String getHeaderLocalPath(){
        if(headerImageName == null){
            return "";
        }
        return StoragePaths.getInstance().getDir("wordart/textornament") + headerImageName;
    }

    public String getFooterLocalPath(){
        if(footerImageName == null){
            return "";
        }
        return StoragePaths.getInstance().getDir("wordart/textornament") + footerImageName;
    }

    public String getBottomLocalPath(){
        if(bottomImageName == null){
            return "";
        }
        return StoragePaths.getInstance().getDir("wordart/textornament") + bottomImageName;
    }

    /**
     * Relative path under collage/wordart/textornament, the same folder the availability checks
     * list; a null name gives an empty string.
     */
    public String getHeaderUrl(){
        if(headerImageName == null){
            return "";
        }
        return "collage/wordart/textornament/" + headerImageName;
    }


    public String getFooterUrl(){
        if(footerImageName == null){
            return "";
        }
        return "collage/wordart/textornament/" + footerImageName;
    }

    public String getBottomUrl(){
        if(bottomImageName == null){
            return "";
        }
        return "collage/wordart/textornament/" + bottomImageName;
    }
}
