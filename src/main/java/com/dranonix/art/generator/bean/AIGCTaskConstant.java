/*
 * Holds only static values shared by generation requests. These are integer codes for modes,
 * request types, face restoration, seed, control type, pattern type and style mode, plus literal
 * prompt fragments and tile-mode strings. A list of blocked words sits alongside them. Nothing
 * here has instance state.
 */
package com.dranonix.art.generator.bean;

import java.util.ArrayList;
import java.util.List;

public class AIGCTaskConstant {

    public static final String DREAM_ART_IMAGE2TEXT_MODE_SYMBOL = "%pic2text_prompt%";

    /**
     * These mode values run 0 to 2, with 0 meaning none.
     */
    public static final int DREAM_ART_IMAGE2TEXT_MODE_NONE = 0;
    public static final int DREAM_ART_IMAGE2TEXT_MODE_BEFORE = 1;
    public static final int DREAM_ART_IMAGE2TEXT_MODE_AFTER = 2;

    public static final int MODE_STABLEDIFFUSION = 0;
    public static final int MODE_NOVELAI = 1;
    public static final int MODE_INPAINT = 2;
    public static final int MODE_3DCG = 3;
    public static final int MODE_PHOTOREALISM = 4;

    public static final int REQUEST_CT_USE_TIME = 1;
    public static final int REQUEST_CT_REBUILD = 3;//只变细节
    public static final int REQUEST_CT_FACE_REDRAW_FREE = 4;//自由脸部重绘
    public static final int RESTOREFACES_NOT = 0;//无需脸部修复
    public static final int RESTOREFACES_NEED = 1;//需要脸部修复
    public static final int RESTOREFACES_FOR_MDOE = -1;//按请求模式

    public static final int TASK_SEED_DEFUALT = -1;//非固定seed

    /**
     * NONE is -1, so the real control types form the contiguous range 0 to 4.
     */
    public static final int CONTROL_MODE_TYPE_NONE = -1;
    public static final int CONTROL_MODE_TYPE_OPENPOSE = 0;
    public static final int CONTROL_MODE_TYPE_NOMAL_MAP = 1;
    public static final int CONTROL_MODE_TYPE_FAKE_SCRIBBLE = 2;
    public static final int CONTROL_MODE_TYPE_LINEART = 3;
    public static final int CONTROL_MODE_TYPE_LINEART_ANIME = 4;

    /**
     * A new mutable ArrayList of six entries is built on each call. A caller may edit the list it
     * gets without affecting later calls.
     */
    public static List<String> getLineartDraftBlockedWords() {
        List<String> blockedWords = new ArrayList<>();
        blockedWords.add("monochrome");
        blockedWords.add("greyscale");
        blockedWords.add("lineart");
        blockedWords.add("sketch");
        blockedWords.add("white background");
        blockedWords.add("simple background");
        return blockedWords;
    }

    public static final int PATTERN_TYPE_TEXT2ART = 0;
    public static final int PATTERN_TYPE_IMG2IMG = 1;
    /**
     * The pattern values skip 2, so code that checks these types should not assume a contiguous
     * range.
     */
    public static final int PATTERN_TYPE_OLD_IMG2IMG = 3;

    public static final int P2P_STYLE_MODE_AUTO = 1;
    public static final int P2P_STYLE_MODE_IN_PAINT = 2;

    /**
     * Tile modes are whole phrases rather than numeric codes. Changing their wording changes the
     * value itself.
     */
    public static final String TILE_MODE_VALUE_DEFAULT = "Balanced";
    public static final String TILE_MODE_VALUE_1 = "My prompt is more important";
    public static final String TILE_MODE_VALUE_2 = "ControlNet is more important";

    public static final String DETAIL_ENHANCE_PROMPT = "<lora:detail_enhancer:0.3>";
    /**
     * This prompt opens with "white background" and "simple background", the same phrases found in
     * the lineart blocked-word list.
     */
    public static final String DETAIL_COLOR_PROMPT = "((white background)), ((simple background)), (masterpieces), (high quality), (ultra-detailed), (illustration), (delicate), (dreamy), (mesmerizing details), intricate features, (colorful theme:1.5), (movie lighting), (fancy)";
}
