package com.dranonix.art.generator.bean.lexicon;

import java.io.Serializable;
import java.util.List;

/** The sorts a lexicon type offers in one mode (1 NAI, else SD), in their order. */
public class LexiconOrganization implements Serializable {
    private String typeId;
    private int mode;
    private List<String> sortIds;

    public String getTypeId() {
        return typeId;
    }

    public int getMode() {
        return mode;
    }

    public List<String> getSortIds() {
        return sortIds;
    }
}
