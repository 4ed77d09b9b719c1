/*
 * Request body for an asynchronous inference task built from a text prompt, a negative prompt, a
 * reference image, an optional mask and tuning values such as textCfg 7.5 and imgCfg 1.5. The
 * constructor stamps user id, VIP type, purchase data and locale, replacing their declared
 * defaults; every other field keeps its default until the caller sets it. Several fields go out
 * under short JSON keys given in their annotations, so the Java name and the wire name differ.
 */
package com.dranonix.art.generator.http.request;

import locale.LocaleUtils;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;


import java.util.List;

import nj.AppUser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnidreamP2PAsyncInferVo {

    @JsonProperty(value = "prompt", required = true)
    public String prompt;                //# [str] #prompt文本
    @JsonProperty(value = "np", required = true)
    public String np;               //# [str] #反prompt, 反向prompt，输入不想生成的内容；
    @JsonProperty(value = "promptImg", required = true)
    public String promptImg;              //# [str] #参考图像
    /** The uploaded mask: the part of the picture the edit draws again. */
    @JsonProperty(value = "maskImg", required = false)
    public String maskImg;
    @JsonProperty(value = "textCfg", required = false)
    public float textCfg = 7.5f;               //# [float] #文本相关性，默认 7.5
    @JsonProperty(value = "imgCfg", required = false)
    public float imgCfg = 1.5f;               //# [float] #图像相关性，默认 1.5
    /**
     * Defaults to 1 and is sent under the same key.
     */
    @JsonProperty(value = "ef", required = false)
    public int ef = 1;
    @JsonProperty(value = "ver", required = true)
    public int ver = 1;                      //# [int] # 模型版本
    /**
     * Sent as "vt". The 0 default never survives construction, because the constructor overwrites
     * it with the user's VIP type.
     */
    @JsonProperty(value = "vt", required = true)
    public int vipType = 0;                 //# [int] #VIP类型
    /**
     * Sent as "uuid". The constructor replaces the empty default with the user's uid.
     */
    @JsonProperty(value = "uuid", required = true)
    public String uuid = "";               //# [str] #用户id
    /**
     * Sent as "pf", not "platform".
     */
    @JsonProperty(value = "pf", required = true)
    public int platform = 2;               //# [int] #平台
    /**
     * Fallback only: the constructor always replaces it with language and country joined by an
     * underscore.
     */
    @JsonProperty(value = "locale", required = false)
    public String locale = "en_US";              //# [str] #语言_地区
    /**
     * Sent as "irp" and stays null unless a caller sets it.
     */
    @JsonProperty(value = "irp", required = false)
    public String iosrecepit;
    /**
     * Sent as "gpd". The constructor assigns whatever AppUser.getGpd() returns.
     */
    @JsonProperty(value = "gpd", required = false)
    public List<GPPurchaseFrontendInfo> gpdata;    //GP数据
    /**
     * consumeType is sent as "ct" and defaults to 0, while consumeCount below keeps its own name
     * and defaults to 1.
     */
    @JsonProperty(value = "ct", required = false)
    public int consumeType = 0;
    @JsonProperty(value = "consumeCount", required = false)
    public int consumeCount = 1;
    @JsonProperty(value = "proCardType", required = false)
    public int proCardType = 0;
    /**
     * Sent as "tc" and defaults to one task.
     */
    @JsonProperty(value = "tc", required = false)
    public int taskCount = 1;
    /**
     * Sent as "vta" with default "A"; the constructor does not touch it.
     */
    @JsonProperty(value = "vta", required = false)
    public String vipTag = "A";

    /**
     * Runs after the field initializers, so vipType, locale, uuid and gpdata end up with the
     * current user's values rather than their declared defaults.
     */
    public UnidreamP2PAsyncInferVo() {
        AppUser appuser = AppUser.Holder.instance;
        this.vipType = appuser.getVipType();
        this.locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getCountry();
        this.uuid = appuser.getUid();
        this.gpdata = appuser.getGpd();
    }

    /**
     * Covers every field except maskImg, so a mask never shows in this output. It prints Java
     * names, not JSON keys.
     */
    @Override
    public String toString() {
        return "UnidreamP2PAsyncInferVo{" +
                "prompt='" + prompt + '\'' +
                ", np='" + np + '\'' +
                ", promptImg='" + promptImg + '\'' +
                ", textCfg=" + textCfg +
                ", imgCfg=" + imgCfg +
                ", ef=" + ef +
                ", ver=" + ver +
                ", vipType=" + vipType +
                ", uuid='" + uuid + '\'' +
                ", platform=" + platform +
                ", locale='" + locale + '\'' +
                ", iosrecepit='" + iosrecepit + '\'' +
                ", gpdata=" + gpdata +
                ", consumeType=" + consumeType +
                ", consumeCount=" + consumeCount +
                ", proCardType=" + proCardType +
                ", taskCount=" + taskCount +
                ", vipTag='" + vipTag + '\'' +
                '}';
    }
}
