/*
 * Holds one image string for each of five aspect ratios.
 */
package com.dranonix.art.generator.bean.config;

public class RatioImgDic {
    public String img1x1;
    public String img3x4;
    public String img4x3;
    public String img16x9;
    public String img9x16;
}
