package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.view.crop.ImageCropBean;

import java.util.List;

import livedata.ActionLiveData;
import livedata.StateLiveData;

/**
 * State of the inpaint (pix-to-pix) editor: the picture, the style groups and the chosen effect,
 * the prompt (with whether the user may edit it) and the two strengths the effect dialog sets.
 */
public class PixToPixViewModel extends ViewModel {

    public final StateLiveData<String> prompt = new StateLiveData<>("");
    public final StateLiveData<Boolean> promptLocked = new StateLiveData<>(false);
    /** Fired after each prompt change; true when the text box must show the new prompt. */
    public final ActionLiveData<Boolean> promptUpdateEvent = new ActionLiveData<>();
    public final MutableLiveData<PixToPixStyleItem> selectedStyle = new MutableLiveData<>();
    public final MutableLiveData<ImageCropBean> cropInfo = new MutableLiveData<>();
    /** The style tab picked for the picture (PixToPixStyleItem.TYPE_*). */
    public final StateLiveData<Integer> autoSelectType = new StateLiveData<>(PixToPixStyleItem.TYPE_PIX_EDIT);
    public final MutableLiveData<List<PixToPixStyleItemList>> styleLists = new MutableLiveData<>();
    public final StateLiveData<Float> retainDegree = new StateLiveData<>(1.5f);
    public final StateLiveData<Float> modifyDegree = new StateLiveData<>(7.5f);
    /** The prompt and effect the current request is made of. */
    public final MutableLiveData<PromptInfo> promptInfo = new MutableLiveData<>();

    public static class PromptInfo {
        public final String prompt;
        public final String effectId;

        public PromptInfo(String prompt, String effectId) {
            this.prompt = prompt;
            this.effectId = effectId;
        }
    }

    /** Replaces the prompt and shows it in the text box. */
    public void setPrompt(String text) {
        updatePrompt(text, true);
    }

    public void updatePrompt(String text, boolean showInBox) {
        prompt.setValue(text == null ? "" : text);
        promptUpdateEvent.setValue(showInBox);
    }

    /** The text the chosen effect puts into the prompt; empty without an effect. */
    public String getStylePrompt() {
        PixToPixStyleItem item = selectedStyle.getValue();
        if (item == null) {
            return "";
        }
        String text = item.getDisplayText();
        return text == null ? "" : text;
    }

    public PromptInfo buildPromptInfo() {
        PixToPixStyleItem item = selectedStyle.getValue();
        return new PromptInfo(prompt.getValue(), item == null ? null : item.getEffectId());
    }

    public void updatePromptInfo(PromptInfo info) {
        promptInfo.setValue(info);
    }

    public boolean hasImage() {
        return cropInfo.getValue() != null;
    }

    /** The group holding the effect, or null. */
    public PixToPixStyleItemList findGroup(PixToPixStyleItem item) {
        List<PixToPixStyleItemList> groups = styleLists.getValue();
        if (item == null || groups == null) {
            return null;
        }
        for (PixToPixStyleItemList group : groups) {
            if (group.getItems() != null && group.getItems().contains(item)) {
                return group;
            }
        }
        return null;
    }

    public boolean isSameGroup(PixToPixStyleItem a, PixToPixStyleItem b) {
        PixToPixStyleItemList group = findGroup(a);
        return group != null && group == findGroup(b);
    }
}
