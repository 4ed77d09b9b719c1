package com.dranonix.art.generator.fragment.edit;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.vm.AiEditViewModel;

import host.ActivityHost;

/**
 * A tab of the AI editor. Its own view models (style, reference picture) live in the tab's scope
 * and are shared with the dialogs it opens, which get the tab as their host; the editor's common
 * state (AiEditViewModel) lives in the activity's scope.
 */
public abstract class BaseEditFragment extends Fragment implements ActivityHost {
    private final LazyValue<ViewModelProvider> viewModelFactory = new LazyValue<>(() -> new ViewModelProvider(this));

    @NonNull
    @Override
    public LazyValue<ViewModelProvider> getViewModelFactory() {
        return viewModelFactory;
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /** The editor's state shared by all tabs and the activity. */
    public AiEditViewModel getEditViewModel() {
        return new ViewModelProvider(requireActivity()).get(AiEditViewModel.class);
    }
}
