package host;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.utils.LazyValue;

/**
 * A screen that hands its view models to the views and dialogs it hosts, and says whether they
 * may show ads (ViewModelProviderHostDefaults has the usual answer).
 */
public interface ViewModelProviderHost {
    LazyValue<ViewModelProvider> getViewModelProviderHolder();

    boolean isAdEnabled();
}
