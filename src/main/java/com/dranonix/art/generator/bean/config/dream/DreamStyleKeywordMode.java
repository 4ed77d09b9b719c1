package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;
import java.util.List;

/**
 * Keywords that pick a style mode: a prompt holding one of them is drawn with that mode.
 */
public class DreamStyleKeywordMode implements Serializable {
    public int mode;
    public List<String> keywords;
}
