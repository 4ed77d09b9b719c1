package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;

import java.util.ArrayList;
import java.util.List;

/** State of the prompt expansion history: browse (mode 0) or manage (mode 1), and the checked entries. */
public class PromptAIHistoryViewModel extends ViewModel {
    public final MutableLiveData<Integer> mode = new MutableLiveData<>(0);
    public final MutableLiveData<List<PromptAIHistory>> selectedHistories = new MutableLiveData<>(new ArrayList<>());
}
