/*
 * Plain holder pairing an int colour value with a pro flag.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;

public class ColorItem {
    public int color;
    public boolean pro;
}
