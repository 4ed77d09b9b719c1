package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.vm.EditorViewModel;

import java.lang.ref.WeakReference;

/** Keeps the main screen's EditorViewModel reachable for code outside the main screen. */
public class MainViewModelHolder {
    private static final MainViewModelHolder INSTANCE = new MainViewModelHolder();
    private WeakReference<EditorViewModel> viewModel = new WeakReference<>(null);

    public static MainViewModelHolder getInstance() {
        return INSTANCE;
    }

    public void bind(EditorViewModel vm) {
        viewModel = new WeakReference<>(vm);
    }
}
