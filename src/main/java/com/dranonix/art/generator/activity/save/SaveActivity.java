package com.dranonix.art.generator.activity.save;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.utils.LazyValue;

/**
 * The save pages that carry the export settings (AI dream and AI profile results): the page's own
 * view models, and "home", which leaves the result for the main page. The export settings view
 * saves through the page it sits on, so its host is a SaveActivity.
 */
public abstract class SaveActivity extends ViewModelBaseActivity {
    private final LazyValue<ViewModelProvider> viewModelProvider = new LazyValue<>(() -> new ViewModelProvider(this));

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return viewModelProvider;
    }

    /** Back to the main page; the save page closes. */
    public void openHome() {
        EnterActivityHelper.openMainPage(this);
        finish();
    }
}
