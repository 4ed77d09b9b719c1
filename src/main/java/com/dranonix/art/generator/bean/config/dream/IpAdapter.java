/*
 * Holds the settings for one image-generation configuration: sampler numbers, prompts, per-gender
 * prompt variants and seeds, and up to two nested parameter blocks. Instances are plain mutable
 * beans that callers fill through setters or public fields. copyIpAdapter duplicates one and
 * deep-copies the two parameter blocks through copyParam, so edits to the copy's blocks leave the
 * source untouched. Both classes are Serializable and can be passed whole through Java
 * serialization.
 */
package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;
import java.util.List;

public class IpAdapter implements Serializable {

    /**
     * Integer codes that sit beside the public style field; nothing in this class reads style or
     * checks it against these values, so any checking is left to callers.
     */
    public static final int NOT_A_STYLE = -1;//不是可以推荐的
    public static final int HEAD_ICON_STYLE = 1;//是模板
    public static final int NEW_YEAR_OUTDOOR_STYLE = 2;
    public static final int SF_HEAD_ICON_STYLE = 3;//是科幻头像
    public static final int SF_GREETING = 4;//是科幻绘图
    public static final int SF_NAME_TO_HEAD_ICON_STYLE = 5;//AI头像姓名转头像
    public static final int AI_INTERIOR_DESIGN_STYLE = 6;//AI设计工作室-风格包

    private float cfgScale;

    private int clipSkip;

    private String imageName;

    /**
     * 0=开启 ， 1 关闭
     * 控制是否启用Multi-ControlNet，将所有控制网合并成一个请求，以提高执行速度。 0 - enable, 1 - disable
     */
    private int mode;
    private String negativePrompt;
    private IpAdapterParam param1;//Param1: 仅头像模板/风格包
    private IpAdapterParam param2;//控制网, 仅旧版模板中使用
    private String prompt;
    private String loraPrompt;
    private int sampleMode;
    //风格模板的字段
    public int style;
    public String promptFemale = "";
    public String promptMale = "";
    public String negativePromptFemale = "";
    public String negativePromptMale = "";
    /**
     * Defaults to 0.5 and is not carried over by copyIpAdapter, so a copy always starts back at
     * 0.5.
     */
    public float taggerThreshold = 0.5f;
    public String fontName;//字体名称
    /**
     * Both seed lists are held by reference and are left out of copyIpAdapter, so a copy has both
     * as null.
     */
    public List<Integer> maleSeeds;
    public List<Integer> femaleSeeds;
    private boolean useUserInputToCN;
    /**
     * Starts at -1, and copyIpAdapter does not copy it, so every copy begins at -1 whatever the
     * source held.
     */
    private int img2textMode = -1;//-1空闲 0 3d头像识别中

    /**
     * Builds a new instance that carries only mode, sampleMode, clipSkip, cfgScale, imageName,
     * useUserInputToCN and the two parameter blocks. Prompts, negative prompts, loraPrompt, style
     * and the gender-specific fields keep their defaults in the copy. Example: a source with
     * prompt "cat" and a param1 weight of 0.8 gives a copy whose prompt is null but whose param1
     * is a separate object with weight 0.8.
     */
    public IpAdapter copyIpAdapter(){
        IpAdapter i = new IpAdapter();
        i.mode = mode;
        i.sampleMode = sampleMode;
        i.clipSkip = clipSkip;
        i.cfgScale = cfgScale;
        i.imageName = imageName;
        i.setUseUserInputToCN(useUserInputToCN);
        // Each non-null block is replaced by a fresh object from copyParam, so a later setWeight
        // on the copy's param1 does not touch the source's block; a null block stays null in the
        // copy.
        if(param1 != null)
            i.param1 = param1.copyParam();
        if(param2 != null)
            i.param2 = param2.copyParam();
        return i;
    }

    public float getCfgScale() {
        return cfgScale;
    }

    public int getClipSkip() {
        return clipSkip;
    }

    public String getImageName() {
        return imageName;
    }

    public int getImg2textMode() {
        return img2textMode;
    }

    public String getLoraPrompt() {
        return loraPrompt;
    }

    public int getMode() {
        return mode;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    public IpAdapter.IpAdapterParam getParam1() {
        return param1;
    }

    public IpAdapter.IpAdapterParam getParam2() {
        return param2;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getSampleMode() {
        return sampleMode;
    }

    public boolean isUseUserInputToCN() {
        return useUserInputToCN;
    }

    public void setCfgScale(float cfgScale) {
        this.cfgScale = cfgScale;
    }

    public void setClipSkip(int clipSkip) {
        this.clipSkip = clipSkip;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImg2textMode(int img2textMode) {
        this.img2textMode = img2textMode;
    }

    public void setLoraPrompt(String loraPrompt) {
        this.loraPrompt = loraPrompt;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNegativePrompt(String negativePrompt) {
        this.negativePrompt = negativePrompt;
    }

    public void setParam1(IpAdapter.IpAdapterParam param1) {
        this.param1 = param1;
    }

    public void setParam2(IpAdapter.IpAdapterParam param2) {
        this.param2 = param2;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setSampleMode(int sampleMode) {
        this.sampleMode = sampleMode;
    }

    public void setUseUserInputToCN(boolean useUserInputToCN) {
        this.useUserInputToCN = useUserInputToCN;
    }

    /**
     * Prints only the sampler numbers, imageName and the two blocks through their own toString;
     * prompts and style fields are left out of the text.
     */
    @Override
    public String toString() {
        return "IpAdapter{" +
                "mode=" + mode +
                ", sampleMode=" + sampleMode +
                ", clipSkip=" + clipSkip +
                ", cfgScale=" + cfgScale +
                ", imageName='" + imageName + '\'' +
                ", param1=" + param1 +
                ", param2=" + param2 +
                '}';
    }

    /**
     * One block of control settings. copyParam copies every field, and the String fields are
     * shared rather than duplicated, which does no harm because strings are immutable.
     */
    public static class IpAdapterParam implements Serializable {

        /**
         * 模型,模块+模型预处理器:迁移并控制人物姿态
         */
        private String cnModel;//instruct_pix2pix、
        /**
         * 模块,模块+模型预处理器:迁移并控制人物姿态
         */
        private String cnModule;//ip-adapter_clip_sd15,ip-adapter-auto
        //Balanced, My prompt is more important, ControlNet is more important
        private String controlMode;//"Balanced"
        //特征对图像的影响程度
        private float weight;
        //阈值
        private int thresholdA;
        private int thresholdB;
        /**
         * The defaults of 0.0 and 1.0 span the whole range. These two fields, pixelPerfect and
         * resizeMode have no getters or setters and are read and written directly.
         */
        public float guidanceStart = 0.0f;//〉0，可能能够更加精细的把控姿态
        public float guidanceEnd = 1.0f;//<1，可能能够更加精细的把控姿态

        public boolean pixelPerfect;
        public String resizeMode;

        /**
         * Leaves out guidanceStart, guidanceEnd, pixelPerfect and resizeMode, so two params that
         * differ only in those print the same.
         */
        @Override
        public String toString() {
            return "IpAdapterParam{" +
                    "cnModel='" + cnModel + '\'' +
                    ", cnModule='" + cnModule + '\'' +
                    ", controlMode='" + controlMode + '\'' +
                    ", weight=" + weight +
                    ", thresholdA=" + thresholdA +
                    ", thresholdB=" + thresholdB +
                    '}';
        }

        /**
         * Copies all ten fields into a new instance; since each is a primitive or a String, the
         * copy shares no mutable state with the source.
         */
        public IpAdapterParam copyParam(){
            IpAdapterParam param = new IpAdapterParam();
            param.cnModel = cnModel;
            param.cnModule = cnModule;
            param.controlMode = controlMode;
            param.weight = weight;
            param.thresholdA = thresholdA;
            param.thresholdB = thresholdB;
            param.guidanceStart = guidanceStart;
            param.guidanceEnd = guidanceEnd;
            param.pixelPerfect = pixelPerfect;
            param.resizeMode = resizeMode;

            return param;
        }

        public String getCnModel() {
            return cnModel;
        }

        public String getCnModule() {
            return cnModule;
        }

        public String getControlMode() {
            return controlMode;
        }

        public int getThresholdA() {
            return thresholdA;
        }

        public int getThresholdB() {
            return thresholdB;
        }

        public float getWeight() {
            return weight;
        }

        public void setCnModel(String cnModel) {
            this.cnModel = cnModel;
        }

        public void setCnModule(String cnModule) {
            this.cnModule = cnModule;
        }

        public void setControlMode(String controlMode) {
            this.controlMode = controlMode;
        }

        public void setThresholdA(int thresholdA) {
            this.thresholdA = thresholdA;
        }

        public void setThresholdB(int thresholdB) {
            this.thresholdB = thresholdB;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
    }

}
