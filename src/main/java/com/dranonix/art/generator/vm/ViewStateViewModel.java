package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.aidream.AIEditTabType;
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem;
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;

import java.util.EnumMap;
import java.util.Map;

import livedata.ActionLiveData;

/**
 * The prompt box of the AI editor, shared by its tabs: each tab keeps its own prompt, and
 * {@link #prompt} shows the prompt of the selected tab (tabSelection). The box's panel state
 * (pageStatus: -1 closed, 0 editing, 1 keyboard, 4 image to text) and its requests to the tabs
 * live here too.
 */
public class ViewStateViewModel extends ViewModel {
    private final Map<AIEditTabType, PromptData> prompts = new EnumMap<>(AIEditTabType.class);

    /** The prompt of the selected tab. */
    public final MutableLiveData<PromptData> prompt = new MutableLiveData<>(new PromptData("", null));
    public final MutableLiveData<AIEditTabType> tabSelection = new MutableLiveData<>(AIEditTabType.TXT_TO_IMAGE);
    public final MutableLiveData<Integer> pageStatus = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> promptIndex = new MutableLiveData<>(0);
    public final MutableLiveData<PromptAIHistory> promptAiData = new MutableLiveData<>();
    public final MutableLiveData<ShowFavoriteTipLayoutData> favoriteTip = new ActionLiveData<>();
    /** The prompt assistant's page: 1 running, -1 start, -2 failed. */
    public final MutableLiveData<Integer> startViewState = new MutableLiveData<>(-1);
    /** Which tab opened the prompt assistant (AIEditTabType ordinal). */
    public final MutableLiveData<Integer> fromType = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> editorVisible = new MutableLiveData<>(false);
    /** The box asks the tab to open its prompt generator (true) or close it. */
    public final ActionLiveData<Boolean> generatorRequest = new ActionLiveData<>();
    /** The box asks the tab for a random example prompt. */
    public final ActionLiveData<Boolean> randomPromptRequest = new ActionLiveData<>();
    /** The user typed in the box. */
    public final ActionLiveData<Boolean> promptEdited = new ActionLiveData<>();

    private final androidx.lifecycle.Observer<AIEditTabType> tabObserver = this::showPromptOf;

    public ViewStateViewModel() {
        tabSelection.observeForever(tabObserver);
    }

    private void showPromptOf(AIEditTabType tab) {
        PromptData data = prompts.get(tab);
        prompt.setValue(data != null ? data : new PromptData("", null));
    }

    public PromptData getPrompt() {
        PromptData data = prompt.getValue();
        return data != null ? data : new PromptData("", null);
    }

    public void setPrompt(PromptData data, AIEditTabType tab) {
        prompts.put(tab, data);
        if (tab == tabSelection.getValue()) {
            prompt.setValue(data);
        }
    }

    public void setPromptText(String text, AIEditTabType tab) {
        setPrompt(new PromptData(text, null), tab);
    }

    public void setPromptText(String text) {
        setPromptText(text, tabSelection.getValue());
    }

    public void updatePrompt(PromptData data) {
        setPrompt(data, tabSelection.getValue());
    }

    /** The keywords of a tab's prompt as they stand in it, or "" without keywords. */
    public String getIncantationText(AIEditTabType tab) {
        PromptData data = prompts.get(tab);
        if (data == null || data.getIncantationWeightItems() == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (IncantationWeightItem item : data.getIncantationWeightItems()) {
            if (text.length() > 0) text.append(',');
            text.append(item.getDisplayTxt());
        }
        return text.toString();
    }

    @Override
    protected void onCleared() {
        tabSelection.removeObserver(tabObserver);
    }
}
