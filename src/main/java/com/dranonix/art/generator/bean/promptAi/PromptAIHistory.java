/*
 * Holds one prompt-expansion record: the prompt before and after expansion, a stored integer state
 * and a creation time. Extending LitePalSupport lets LitePal persist it, and Parcelable lets it
 * travel between Android components. The state is kept as a nullable Integer and exposed only as a
 * PromptAIState; any stored value other than SUCCESS's is reported as ERROR. writeToParcel, the
 * Parcel constructor and readFromParcel must all keep the same field order: id, before prompt,
 * after prompt, state, time.
 */
package com.dranonix.art.generator.bean.promptAi;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class PromptAIHistory extends LitePalSupport implements Parcelable {
    private int id;
    private String beforeExpansionPrompt;
    private String afterExpansionPrompt;
    /**
     * Nullable: a record that is never given a state keeps null here, and both the getter and
     * writeToParcel turn that null into ERROR.
     */
    private Integer promptAIState;
    private long createTime;

    public PromptAIHistory(Parcel in) {
        id = in.readInt();
        beforeExpansionPrompt = in.readString();
        afterExpansionPrompt = in.readString();
        promptAIState = in.readInt();
        createTime = in.readLong();
    }

    public static final Creator<PromptAIHistory> CREATOR = new Creator<PromptAIHistory>() {
        @Override
        public PromptAIHistory createFromParcel(Parcel in) {
            return new PromptAIHistory(in);
        }

        @Override
        public PromptAIHistory[] newArray(int size) {
            return new PromptAIHistory[size];
        }
    };

    public String getAfterExpansionPrompt() {
        return afterExpansionPrompt;
    }

    public String getBeforeExpansionPrompt() {
        return beforeExpansionPrompt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public PromptAIState getPromptAIState() {
        // Compares against SUCCESS's integer value, so a null field or any other stored number
        // yields ERROR.
        if (promptAIState != null && promptAIState == PromptAIState.SUCCESS.getValue()){
            return PromptAIState.SUCCESS;
        }else {
            return PromptAIState.ERROR;
        }
    }

    public void setAfterExpansionPrompt(String afterExpansionPrompt) {
        this.afterExpansionPrompt = afterExpansionPrompt;
    }

    public void setBeforeExpansionPrompt(String beforeExpansionPrompt) {
        this.beforeExpansionPrompt = beforeExpansionPrompt;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public PromptAIHistory() {
    }

    /**
     * Only the integer value is stored, so the argument must be non-null or getValue throws
     * NullPointerException.
     */
    public void setPromptAIState(PromptAIState promptAIState) {
        this.promptAIState = promptAIState.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(beforeExpansionPrompt);
        dest.writeString(afterExpansionPrompt);
        // Null is written as ERROR's value, so a record read back from a parcel always has a
        // non-null state.
        dest.writeInt(promptAIState == null ? PromptAIState.ERROR.getValue() : promptAIState);
        dest.writeLong(createTime);
    }

    public void readFromParcel(Parcel source) {
        id = source.readInt();
        beforeExpansionPrompt = source.readString();
        afterExpansionPrompt = source.readString();
        promptAIState = source.readInt();
        createTime = source.readLong();
    }
}
