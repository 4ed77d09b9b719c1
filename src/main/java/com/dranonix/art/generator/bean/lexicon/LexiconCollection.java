package com.dranonix.art.generator.bean.lexicon;

import java.io.Serializable;
import java.util.List;

/**
 * A named collection of prompt words the user saved (LexiconCollectionManager keeps them in
 * aiDreamCollectionConfig.json): the word options by id and by name, the lexicon type and mode
 * they were picked in, and when it was made.
 */
public class LexiconCollection implements Serializable {
    private String id;
    private String collectionName;
    private long createTime;
    private int mode;
    private String lexiconTypeId;
    private List<String> optionList;
    private List<String> optionNameList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLexiconTypeId() {
        return lexiconTypeId;
    }

    public void setLexiconTypeId(String lexiconTypeId) {
        this.lexiconTypeId = lexiconTypeId;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public List<String> getOptionNameList() {
        return optionNameList;
    }

    public void setOptionNameList(List<String> optionNameList) {
        this.optionNameList = optionNameList;
    }
}
