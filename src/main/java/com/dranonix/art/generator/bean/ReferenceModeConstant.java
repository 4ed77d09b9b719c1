/*
 * Defines reference-type codes and the intensity ranges behind a 0–100 strength percent shown in
 * the UI, and converts between control-mode numbers, percents and model weights.
 * getReferenceModeFromControlMode maps a control mode to a type code. getControlIntensityPercent
 * turns a stored weight into a percent, and getControlWeight turns a percent back into a weight,
 * each choosing an SDXL or a non-SDXL range for the mode. Modes 15 and 16 on SDXL instead snap to
 * five fixed weights, using getDiscreteSteps for the step size and findNearestValue for the
 * lookup. All state is static and final.
 */
package com.dranonix.art.generator.bean;

public class ReferenceModeConstant {
    /**
     * Type codes produced by getReferenceModeFromControlMode. The control-mode numbers the methods
     * below take are a separate numbering: some coincide, e.g. 6, 15 and 16, while others differ,
     * e.g. mode 0 maps to 3.
     */
    public static final int REFERENCE_MODE_IMG_TO_IMG_NONE = -1;
    public static final int SKELETON_TYPE_NONE = 0;
    public static final int SKELETON_TYPE_REAL = 1;
    public static final int SKELETON_TYPE_CARTOON = 2;
    public static final int SKELETON_TYPE_POSTURE = 3;

    public static final int DOODLE_TYPE_NOT_DOODLE = 4;
    public static final int DOODLE_TYPE_DOODLE = 5;

    public static final int LINEART_TYPE_REALISM = 6;
    public static final int LINEART_TYPE_ANIME = 7;
    public static final int LINEART_TYPE_LINEART = 8;

    public static final int DEPTH_TYPE_DEPTH = 9;
    public static final int DEPTH_TYPE_REALISM = 10;

    public static final int CANNY_TYPE_CANNY = 11;
    public static final int CANNY_TYPE_REALISM = 12;

    public static final int SOFT_EDGE_TYPE_SOFT_EDGE = 13;
    public static final int SOFT_EDGE_TYPE_REALISM = 14;

    public static final int FACE_TYPE_FACE = 15;

    public static final int STYLE_TYPE_STYLE = 16;

    public static final int REFERENCE_MODE_NONE = -2;


    /**
     * A linear range between min and max that maps a weight to a 0–100 percent and back;
     * defaultPercent is what getDefaultIntensityPercent hands out.
     */
    public static class IntensityRangeBean {
        public float max;
        public float min;
        public float defaultValue;
        public int defaultPercent;

        /**
         * Stores the four values as given, without deriving defaultPercent from defaultValue.
         */
        public IntensityRangeBean(float max, float min, float defaultValue, int defaultPercent) {
            this.max = max;
            this.min = min;
            this.defaultValue = defaultValue;
            this.defaultPercent = defaultPercent;
        }

        // defaultRatio is where defaultValue sits inside a range of the given width
        public IntensityRangeBean(float defaultValue, float defaultRatio, float range) {
            // Places min so that defaultValue lies defaultRatio of the way up the range; e.g.
            // (0.7, 0.8, 0.5) gives min 0.7 − 0.4 = 0.3, max 0.8 and defaultPercent 80.
            this.min = defaultValue - defaultRatio * range;
            this.max = this.min + range;
            this.defaultValue = defaultValue;
            this.defaultPercent = (int) (defaultRatio * 100);
        }

        /**
         * Linear position of value between min and max, not clamped, so weights outside the range
         * give results below 0 or above 100. The int cast truncates, so for min 0.3 and max 0.8 a
         * weight of 0.55 gives about 50, and float rounding can turn it into 49.
         */
        public int getPercent(float value) {
            return (int) (((value - min) / (max - min)) * 100);
        }

        /**
         * Inverse of getPercent: the product is a float, so dividing by 100 keeps fractions. For
         * min 0.3 and max 0.8, percent 40 gives 0.3 + 0.5 × 40 / 100 = 0.5. Percents outside 0–100
         * extrapolate past the range.
         */
        public float getValue(int percent) {
            return min + (max - min) * percent / 100;
        }
    }

    /**
     * Non-SDXL ranges, built from an explicit max, min, default weight and default percent.
     */
    public static final IntensityRangeBean realismIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    public static final IntensityRangeBean cartoonIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    public static final IntensityRangeBean sketchIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    /**
     * Posture spans 0.5–1.5, the only non-SDXL range here that does not span 0.2–1.2.
     */
    public static final IntensityRangeBean postureIntensityRangeBean = new IntensityRangeBean(1.5f, 0.5f, 1f, 80);

    public static final IntensityRangeBean depthIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    public static final IntensityRangeBean cannyIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    public static final IntensityRangeBean softEdgeIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);
    public static final IntensityRangeBean lineArtIntensityRangeBean = new IntensityRangeBean(1.2f, 0.2f, 1f, 80);

    //sdxl control
    public static final IntensityRangeBean sdxlPostureRealismIntensityRangeBean = new IntensityRangeBean(0.7f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlPostureAnimeIntensityRangeBean = new IntensityRangeBean(0.4f, 0.8f, 0.4f);
    public static final IntensityRangeBean sdxlPostureIntensityRangeBean = new IntensityRangeBean(0.7f, 0.8f, 0.5f);

    /**
     * Every SDXL range in this group uses the ratio constructor with ratio 0.8, so each default
     * sits at 80%; e.g. (0.35, 0.8, 0.3) spans 0.11 to 0.41.
     */
    public static final IntensityRangeBean sdxlSketchIntensityRangeBean = new IntensityRangeBean(0.35f, 0.8f, 0.3f);
    public static final IntensityRangeBean sdxlSketchRealismIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlLineArtIntensityRangeBean = new IntensityRangeBean(0.35f, 0.8f, 0.3f);
    public static final IntensityRangeBean sdxlLineArtRealismIntensityRangeBean = new IntensityRangeBean(0.4f, 0.8f, 0.4f);
    public static final IntensityRangeBean sdxlLineArtAnimeIntensityRangeBean = new IntensityRangeBean(0.4f, 0.8f, 0.4f);

    public static final IntensityRangeBean sdxlDepthIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlDepthRealismRangeBean = new IntensityRangeBean(0.8f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlCannyIntensityRangeBean = new IntensityRangeBean(0.5f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlCannyRealismIntensityRangeBean = new IntensityRangeBean(0.5f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlSoftEdgeIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 0.5f);
    public static final IntensityRangeBean sdxlSoftEdgeRealismIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 0.5f);

    /**
     * Within this class only defaultPercent of these two is read, because SDXL face and style
     * weights come from the discrete arrays below. At 25 points per step, 75 and 50 match step
     * indices 3 and 2, which are weights 0.8 and 0.6.
     */
    public static final IntensityRangeBean sdxlFaceIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 1f, 75); // 0.75  3 档
    public static final IntensityRangeBean sdxlStyleIntensityRangeBean = new IntensityRangeBean(0.8f, 0.8f, 1f, 50); // 0.5  2 档
    
    /**
     * Five weights for discrete steps 0–4. getDiscreteSteps returns 4 intervals for these modes,
     * so each array needs steps + 1 entries, and a percent p maps to index p / 25.
     */
    private static final float[] faceIntensityValueArray = {0.3f, 0.5f, 0.6f, 0.8f, 1.0f}; // 脸部强度的 5 个档位
    private static final float[] styleIntensityValueArray = {0.4f, 0.5f, 0.6f, 0.8f, 1.0f}; // 风格强度的 5 个档位


    /**
     * Maps a control-mode number to a type code. Modes 3 and 4 both give LINEART_TYPE_LINEART, and
     * any unlisted mode, e.g. 17 or -1, gives REFERENCE_MODE_NONE (-2).
     */
    public static int getReferenceModeFromControlMode(int controlMode) {
        switch (controlMode) {
            case 0:  // 人体图
                return SKELETON_TYPE_POSTURE;
            case 1:
                return SKELETON_TYPE_CARTOON;
            case 14: // 人体图真实
                return SKELETON_TYPE_REAL;
            case 2:// 涂鸦
                return DOODLE_TYPE_DOODLE;
            case 3:// 草图
            case 4:// 线稿
                return LINEART_TYPE_LINEART;
            case 5:// 二次元
                return LINEART_TYPE_ANIME;
            case 6: // 线稿真实
                return LINEART_TYPE_REALISM;
            case 7: //简笔画
                return DOODLE_TYPE_NOT_DOODLE;
            case 15: // 人像
                return FACE_TYPE_FACE;
            case 16: // 风格
                return STYLE_TYPE_STYLE;

            case 8: // 深度真实
                return DEPTH_TYPE_REALISM;
            case 9: // 深度
                return DEPTH_TYPE_DEPTH;
            case 10: // canny 真实
                return CANNY_TYPE_REALISM;
            case 11: // canny
                return CANNY_TYPE_CANNY;
            case 12: // soft edge 真实
                return SOFT_EDGE_TYPE_REALISM;
            case 13: // soft edge
                return SOFT_EDGE_TYPE_SOFT_EDGE;

            default:
                return REFERENCE_MODE_NONE;
        }
    }



    /**
     * Converts a stored weight into the percent for the UI; unlisted modes, and modes 15 and 16
     * when not SDXL, give 0.
     */
    public static int getControlIntensityPercent(int controlMode, float weight, boolean isSdxl) {
        switch (controlMode) {
            case 15://人像
                if (isSdxl) {
                    // 离散更新
                    int index = findNearestValue(faceIntensityValueArray, weight);
                    // Snaps to the nearest of the five weights and multiplies its index by 100 / 4
                    // = 25 in integer division. For example, weight 0.75 is nearest 0.8 at index 3
                    // and gives 75. Math.max turns the -1 index from a null array into 0.
                    return Math.max(0, 100 / getDiscreteSteps(controlMode) * index);
                }
                return 0;
            case 16://风格
                if (isSdxl) {
                    // 离散更新
                    int index = findNearestValue(styleIntensityValueArray, weight);
                    // Same snapping for style: weight 0.65 lands on 0.6 at index 2 and gives 50.
                    return Math.max(0, 100 / getDiscreteSteps(controlMode) * index);
                }
                return 0;
            // Each remaining mode chooses an SDXL range or a non-SDXL range, and several modes
            // share one non-SDXL range; e.g. 0, 1 and 14 all use postureIntensityRangeBean.
            case 0:
                if (isSdxl) {
                    return sdxlPostureIntensityRangeBean.getPercent(weight);
                } else {
                    return postureIntensityRangeBean.getPercent(weight);
                }
            case 14:
                if (isSdxl) {
                    return sdxlPostureRealismIntensityRangeBean.getPercent(weight);
                } else {
                    return postureIntensityRangeBean.getPercent(weight);
                }
            case 1:
                if (isSdxl) {
                    return sdxlPostureAnimeIntensityRangeBean.getPercent(weight);
                } else {
                    return postureIntensityRangeBean.getPercent(weight);
                }
            case 2:
                if (isSdxl) {
                    return sdxlSketchIntensityRangeBean.getPercent(weight);
                } else {
                    return sketchIntensityRangeBean.getPercent(weight);
                }
            case 7:
                if (isSdxl) {
                    return sdxlSketchRealismIntensityRangeBean.getPercent(weight);
                } else {
                    return sketchIntensityRangeBean.getPercent(weight);
                }
            case 4:
            case 3:
                if (isSdxl) {
                    return sdxlLineArtIntensityRangeBean.getPercent(weight);
                } else {
                    return lineArtIntensityRangeBean.getPercent(weight);
                }
            case 5:
                if (isSdxl) {
                    return sdxlLineArtAnimeIntensityRangeBean.getPercent(weight);
                } else {
                    return lineArtIntensityRangeBean.getPercent(weight);
                }
            case 6:
                if (isSdxl) {
                    return sdxlLineArtRealismIntensityRangeBean.getPercent(weight);
                } else {
                    return lineArtIntensityRangeBean.getPercent(weight);
                }
            case 8:
                if (isSdxl) {
                    return sdxlDepthRealismRangeBean.getPercent(weight);
                } else {
                    return depthIntensityRangeBean.getPercent(weight);
                }
            case 9:
                if (isSdxl) {
                    return sdxlDepthIntensityRangeBean.getPercent(weight);
                } else {
                    return depthIntensityRangeBean.getPercent(weight);
                }
            case 11:
                if (isSdxl) {
                    return sdxlCannyIntensityRangeBean.getPercent(weight);
                } else {
                    return cannyIntensityRangeBean.getPercent(weight);
                }
            case 10:
                if (isSdxl) {
                    return sdxlCannyRealismIntensityRangeBean.getPercent(weight);
                } else {
                    return cartoonIntensityRangeBean.getPercent(weight);
                }
            case 13:
                if (isSdxl) {
                    return sdxlSoftEdgeIntensityRangeBean.getPercent(weight);
                } else {
                    return softEdgeIntensityRangeBean.getPercent(weight);
                }
            case 12:
                if (isSdxl) {
                    return sdxlSoftEdgeRealismIntensityRangeBean.getPercent(weight);
                } else {
                    return softEdgeIntensityRangeBean.getPercent(weight);
                }
            default:
                return 0;
        }
    }

    /**
     * @param percent 前端显示传入的是离散后的 0~100 的均分 档位计数时也是这个数
     */
    public static float getControlWeight(int controlMode, int percent, boolean isSdxl) {
        // Inverse of getControlIntensityPercent with the same mode-to-range choices; unlisted
        // modes, and 15 and 16 when not SDXL, leave the switch and return 0.
        switch (controlMode) {
            case 15: // 人像
                if (isSdxl) {
                    // 根据离散档位数计算最接近的档位索引
                    int nearestIndex = Math.round(percent / (100.0f / getDiscreteSteps(controlMode)));
                    // percent / 25 is rounded to the nearest step, e.g. 60 → 2.4 → index 2 → 0.6
                    // and 65 → 2.6 → index 3 → 0.8. The index must stay within 0–4, which holds
                    // for percents 0 to 100.
                    return faceIntensityValueArray[nearestIndex];
                }
                break;
            case 16: // 风格
                if (isSdxl) {
                    // 根据离散档位数计算最接近的档位索引
                    int nearestIndex = Math.round(percent / (100.0f / getDiscreteSteps(controlMode)));
                    // Same rounding as the face case; indices 0–4 pick 0.4 up to 1.0.
                    return styleIntensityValueArray[nearestIndex];
                }
                break;
            case 0:
                if (isSdxl) {
                    return sdxlPostureIntensityRangeBean.getValue(percent);
                } else {
                    return postureIntensityRangeBean.getValue(percent);
                }
            case 14:
                if (isSdxl) {
                    return sdxlPostureRealismIntensityRangeBean.getValue(percent);
                } else {
                    return postureIntensityRangeBean.getValue(percent);
                }
            case 1:
                if (isSdxl) {
                    return sdxlPostureAnimeIntensityRangeBean.getValue(percent);
                } else {
                    return postureIntensityRangeBean.getValue(percent);
                }
            case 2:
                if (isSdxl) {
                    return sdxlSketchIntensityRangeBean.getValue(percent);
                } else {
                    return sketchIntensityRangeBean.getValue(percent);
                }
            case 7:
                if (isSdxl) {
                    return sdxlSketchRealismIntensityRangeBean.getValue(percent);
                } else {
                    return sketchIntensityRangeBean.getValue(percent);
                }
            case 4:
            case 3:
                if (isSdxl) {
                    return sdxlLineArtIntensityRangeBean.getValue(percent);
                } else {
                    return lineArtIntensityRangeBean.getValue(percent);
                }
            case 5:
                if (isSdxl) {
                    return sdxlLineArtAnimeIntensityRangeBean.getValue(percent);
                } else {
                    return lineArtIntensityRangeBean.getValue(percent);
                }
            case 6:
                if (isSdxl) {
                    return sdxlLineArtRealismIntensityRangeBean.getValue(percent);
                } else {
                    return lineArtIntensityRangeBean.getValue(percent);
                }
            case 8:
                if (isSdxl) {
                    return sdxlDepthRealismRangeBean.getValue(percent);
                } else {
                    return depthIntensityRangeBean.getValue(percent);
                }
            case 9:
                if (isSdxl) {
                    return sdxlDepthIntensityRangeBean.getValue(percent);
                } else {
                    return depthIntensityRangeBean.getValue(percent);
                }
            case 11:
                if (isSdxl) {
                    return sdxlCannyIntensityRangeBean.getValue(percent);
                } else {
                    return cannyIntensityRangeBean.getValue(percent);
                }
            case 10:
                if (isSdxl) {
                    return sdxlCannyRealismIntensityRangeBean.getValue(percent);
                } else {
                    return cartoonIntensityRangeBean.getValue(percent);
                }
            case 13:
                if (isSdxl) {
                    return sdxlSoftEdgeIntensityRangeBean.getValue(percent);
                } else {
                    return softEdgeIntensityRangeBean.getValue(percent);
                }
            case 12:
                if (isSdxl) {
                    return sdxlSoftEdgeRealismIntensityRangeBean.getValue(percent);
                } else {
                    return softEdgeIntensityRangeBean.getValue(percent);
                }
        }
        return 0;
    }

    /**
     * Returns the starting percent for a mode, and any mode this switch does not list returns 1.
     * The non-SDXL range beans all store 80, the SDXL ratio-built ranges also store 80, and only
     * the SDXL face and style beans differ, with 75 and 50.
     */
    public static int getDefaultIntensityPercent(int controlMode, boolean isSdxl) {
        switch (controlMode) {
            case 1:
                if (isSdxl) {
                    return sdxlPostureRealismIntensityRangeBean.defaultPercent;
                } else {
                    return realismIntensityRangeBean.defaultPercent;
                }
            case 3://草图
                if (isSdxl) {
                    return sdxlSketchIntensityRangeBean.defaultPercent;
                } else {
                    return sketchIntensityRangeBean.defaultPercent;
                }
            case 4://线稿
                if (isSdxl) {
                    return sdxlLineArtIntensityRangeBean.defaultPercent;
                } else {
                    return lineArtIntensityRangeBean.defaultPercent;
                }
            case 5:
                if (isSdxl) {
                    return sdxlDepthIntensityRangeBean.defaultPercent;
                } else {
                    return depthIntensityRangeBean.defaultPercent;
                }
            case 6:
                if (isSdxl) {
                    return sdxlCannyIntensityRangeBean.defaultPercent;
                } else {
                    return cannyIntensityRangeBean.defaultPercent;
                }
            case 7:
                if (isSdxl) {
                    return sdxlSoftEdgeIntensityRangeBean.defaultPercent;
                } else {
                    return softEdgeIntensityRangeBean.defaultPercent;
                }
            case 8://人像
                if (isSdxl) {
                    return sdxlFaceIntensityRangeBean.defaultPercent;
                }
            case 9: //风格
                if (isSdxl) {
                    return sdxlStyleIntensityRangeBean.defaultPercent;
                }
                break;
        }
        return 1;
    }

    /**
     * 获得该功能的离散档位数
     */
    public static int getDiscreteSteps(int controlType) {
        // Counts intervals, not positions: 4 means five positions, 0, 25, 50, 75 and 100, at 100 /
        // 4 = 25 each. Callers pass a control mode, and modes 15 and 16 carry the same numbers as
        // FACE_TYPE_FACE and STYLE_TYPE_STYLE, so those cases match.
        int discreteSteps = 1; // 默认为 1，表示没有离散档位

        // 根据控制类型设置档位数
        switch (controlType) {
            case ReferenceModeConstant.FACE_TYPE_FACE:  // 脸部控制
                discreteSteps = 4; // 设置为 4 档
                break;
            case ReferenceModeConstant.STYLE_TYPE_STYLE: // 风格控制
                discreteSteps = 4; // 设置为 4 档
                break;
            default:
                discreteSteps = 1; // 其他控制类型，设为无离散档位
                break;
        }

        return discreteSteps;
    }


    /**
     * Scans linearly for the index whose value is closest to target. The strict comparison keeps
     * the first of equally close entries, and a null or empty array returns -1.
     */
    private static int findNearestValue(float[] valueArray, float target) {

        if (valueArray == null) return -1;

        int nearestValue = -1;
        float nearestDiff = Float.MAX_VALUE;
        for (int i = 0; i < valueArray.length; i++) {
            float diff = Math.abs(valueArray[i] - target);
            if (nearestDiff > diff) {
                nearestDiff = diff;
                nearestValue = i;
            }
        }
        return nearestValue;
    }

}
