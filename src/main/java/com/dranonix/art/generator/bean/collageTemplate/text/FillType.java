/*
 * Int codes that FillItem.type is compared against to pick an image source.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;

public @interface FillType {
    int TYPE_NONE = 0;

    int TYPE_COLOR_PANEL = 1;

    int TYPE_BG = 2;

    int TYPE_TEXTURE = 3;

    int TYPE_PATTERN = 4;

    int TYPE_GRADIENT = 5;
}
