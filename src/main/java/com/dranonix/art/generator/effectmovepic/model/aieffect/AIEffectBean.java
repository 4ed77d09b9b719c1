/*
 * Serializable data bean for one AI effect, filled from the effect JSON, where @JsonIgnore keeps
 * category and the derived getters out of JSON mapping. The layer getters search layers by layer
 * name and return null for the general front-back effect. getDisplayName resolves the localized
 * name with the app's language key string, and the pro helpers check VIP state and load the VIP
 * icon. AIEffectConfig sets category after parsing and filters beans by supportVerGP.
 */
package com.dranonix.art.generator.effectmovepic.model.aieffect;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltetec.ce.config.LayerRes;
import com.dranonix.art.generator.App;
import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.billing.BillingManager;

public class AIEffectBean implements Serializable {

    private String name;
    private String name_cn;
    private String name_gp;
    private LocalizedName localizedName;
    /**
     * Not read from JSON; AIEffectConfig fills it with the owning category's localized name.
     */
    @JsonIgnore
    private String category;
    private String thumbnail;
    private int effectId;
    private float[] effectParams;
    private boolean pro;
    private boolean needDownload;
    private String attTextureRes;
    private List<LayerRes> layers;
    private int supportVerCN;
    /**
     * AIEffectConfig removes the bean when this value exceeds its fixed build value.
     */
    private int supportVerGP;

    @JsonIgnore
    public String getZipName() {
        // The name glow yields glow.zip, and a null name gives null.zip through Java string
        // concatenation.
        return name + ".zip";
    }

    @JsonIgnore
    public List<String> getLayerResNameList() {
        // Unlike getLayerResByName, this assumes layers is non-null. Layers with a null or empty
        // res are skipped, and list order is kept.
        List<String> resNameList = new ArrayList<>();
        for (LayerRes layer : layers) {
            if (!TextUtils.isEmpty(layer.getRes())) {
                resNameList.add(layer.getRes());
            }

        }
        return resNameList;
    }

    @JsonIgnore
    private LayerRes getLayerResByName(String layerName) {
        // A null or empty layers list yields null; otherwise the first layer whose name equals
        // layerName is returned. layerName must be non-null because equals is called on it.
        List<LayerRes> allList = layers;
        if (allList == null || allList.isEmpty()) {
            return null;
        }
        for (LayerRes resItem : allList) {
            if (layerName.equals(resItem.getLayerName())) {
                return resItem;
            }
        }

        return null;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 获取背景图层, 通用正背面特效返回 null
     */
    @JsonIgnore
    public LayerRes getBackgroundLayerRes() {
        // Also null when no layer carries the BACKGROUND name; the other three layer getters
        // follow the same pattern with their own names.
        return !isGeneralFrontBackEffect() ? getLayerResByName("BACKGROUND") : null;
    }

    /**
     * 获取前景图层, 通用正背面特效返回 null
     */
    @JsonIgnore
    public LayerRes getProspectsLayerRes() {
        return !isGeneralFrontBackEffect() ? getLayerResByName("PROSPECTS") : null;
    }

    /**
     * 获取蒙层图层, 通用正背面特效返回 null
     */
    @JsonIgnore
    public LayerRes getMaskLayerRes() {
        return !isGeneralFrontBackEffect() ? getLayerResByName("MASK") : null;
    }

    /**
     * 获取屏幕图层, 通用正背面特效返回 null
     */
    @JsonIgnore
    public LayerRes getScreenLayerRes() {
        return !isGeneralFrontBackEffect() ? getLayerResByName("SCEEN") : null;
    }

    /**
     * 在多语言的基础上, 获取特效名
     */
    @JsonIgnore
    public String getDisplayName() {
        // Returns an empty string rather than null when no localized names are set; otherwise it
        // passes the multi_language_key resource string to LocalizedName.getName.
        if (localizedName == null) return "";
        String language = App.appContext.getString(com.dranonix.unidream.ai.drawing.R.string.multi_language_key);
        return localizedName.getName(language);
    }

    /**
     * 是否是通用的正背面特效
     */
    @JsonIgnore
    public boolean isGeneralFrontBackEffect() {
        return effectId == 19;
    }

    @JsonIgnore
    public boolean isNoneEffect() {
        // TextUtils.equals is null-safe, so a bean without a name is simply not the none effect.
        return TextUtils.equals(name, "none_000");
    }

    @JsonIgnore
    public boolean isProAvailable() {
        // Depends only on the VIP state, not on this bean's pro flag.
        return BillingManager.isVip();
    }

    @JsonIgnore
    public void setIconPro(ImageView imageView) {
        // Always loads the VIP drawable, whatever pro or isProAvailable report.
        Glide.with(imageView)
                .load(R.drawable.icon_vip)
                .into(imageView);
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public String getName() {
        return name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getName_gp() {
        return name_gp;
    }

    public LocalizedName getLocalizedName() {
        return localizedName;
    }

    public int getSupportVerCN() {
        return supportVerCN;
    }

    public int getSupportVerGP() {
        return supportVerGP;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setName_gp(String name_gp) {
        this.name_gp = name_gp;
    }

    public void setLocalizedName(LocalizedName localizedName) {
        this.localizedName = localizedName;
    }

    public void setSupportVerCN(int supportVerCN) {
        this.supportVerCN = supportVerCN;
    }

    public void setSupportVerGP(int supportVerGP) {
        this.supportVerGP = supportVerGP;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public float[] getEffectParams() {
        // Returns the stored array itself, so a caller's changes alter this bean.
        return effectParams;
    }

    public void setEffectParams(float[] effectParams) {
        this.effectParams = effectParams;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public String getAttTextureRes() {
        return attTextureRes;
    }

    public void setAttTextureRes(String attTextureRes) {
        this.attTextureRes = attTextureRes;
    }

    public List<LayerRes> getLayers() {
        // Returns the live list, and getLayerResNameList relies on it being non-null.
        return layers;
    }

    public void setLayers(List<LayerRes> layers) {
        this.layers = layers;
    }
}
