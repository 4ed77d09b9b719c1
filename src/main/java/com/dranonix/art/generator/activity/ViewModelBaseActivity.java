/*
 * Abstract base whose subclasses must expose a LazyValue wrapping their ViewModelProvider.
 */
package com.dranonix.art.generator.activity;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.utils.LazyValue;

public abstract class ViewModelBaseActivity extends BaseDialogActivity {
    public abstract LazyValue<ViewModelProvider> getViewModelProviderHolder();
}
