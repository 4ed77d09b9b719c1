package com.dranonix.art.generator.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.adapter.dreamStyle.StyleListAdapter;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import livedata.ActionLiveData;

/**
 * The style choice of a text-to-image or image-to-image tab (one instance per tab), shared with
 * the style lists, popups and dialogs the tab opens: the selected style, the artwork the tab was
 * opened for, and the requests between them.
 */
public class DreamStyleViewModel extends ViewModel {
    public final MutableLiveData<DreamStyleItem> selectedStyle = new MutableLiveData<>();
    /** The artwork template the editor was opened for, or null. */
    public final MutableLiveData<Artwork> sourceArtwork = new MutableLiveData<>();
    /** The style a drawing that is made again had. */
    public final MutableLiveData<DreamStyleItem> recreateStyle = new MutableLiveData<>();
    /** The style came from the entry parameters rather than from the user. */
    public final MutableLiveData<Boolean> styleFromEntry = new MutableLiveData<>(false);
    /** 0: normal prompt; 1: the prompt describes a lineart drawing. */
    public final MutableLiveData<Integer> promptMode = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> styleIndex = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> dreamEditSelectedStyleIdx = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> selectedGroupNumber = new MutableLiveData<>(1);
    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>(0);
    /**
     * The image-to-image mode (reference type) the style is used with. The image tab mirrors it with
     * its own mode both ways, so only a change is passed on.
     */
    public final MutableLiveData<Integer> modeType = new MutableLiveData<Integer>(0) {
        @Override
        public void setValue(Integer value) {
            if (!java.util.Objects.equals(value, getValue())) super.setValue(value);
        }
    };
    public final MutableLiveData<Integer> topMargin = new MutableLiveData<>(0);
    public final ActionLiveData<Boolean> newStyleUsed = new ActionLiveData<>();
    public final ActionLiveData<Boolean> popupClosed = new ActionLiveData<>();
    public final ActionLiveData<Boolean> resumeEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> styleAutoSelected = new ActionLiveData<>();
    public final ActionLiveData<Boolean> detailEnhanceClick = new ActionLiveData<>();
    /** A style's details were asked for (its favorite or unlock dialog). */
    public final ActionLiveData<DreamStyleItem> styleDetailRequest = new ActionLiveData<>();
    public final ActionLiveData<StyleListAdapter.ReferenceSelection> stylePreviewRequest = new ActionLiveData<>();
    /** The style lists should redraw (favorites or locks changed). */
    public final ActionLiveData<Boolean> styleRefreshRequest = new ActionLiveData<>();
    public final ActionLiveData<DreamStyleItem> styleToPublish = new ActionLiveData<>();
    public final ActionLiveData<Boolean> refreshEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> dismissEvent = new ActionLiveData<>();

    public void selectStyle(DreamStyleItem item, boolean fromUser) {
        if (fromUser) {
            styleFromEntry.setValue(false);
        }
        selectedStyle.setValue(item);
    }

    public DreamStyleItem getCurrentStyle() {
        DreamStyleItem item = selectedStyle.getValue();
        return item != null ? item : DreamStyleItem.createNoStyleItem();
    }

    public boolean isSdxl() {
        DreamStyleItem item = selectedStyle.getValue();
        return item != null && item.isSdxlStyle();
    }

    /** A request that opens the prompt assistant empty. */
    public AiEditViewModel.PromptAiEvent getAssistantRequest() {
        return new AiEditViewModel.PromptAiEvent(null);
    }

    /** Calls back with every style selected while the owner is active. */
    public void observeStyleChanges(LifecycleOwner owner, Function1<DreamStyleItem, Unit> callback) {
        selectedStyle.observe(owner, item -> {
            if (item != null) {
                callback.invoke(item);
            }
        });
    }
}
