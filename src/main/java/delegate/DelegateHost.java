package delegate;

import androidx.lifecycle.LifecycleObserver;

/**
 * An activity that hands part of its work to a delegate which follows the activity's lifecycle;
 * BaseDialogActivity binds the delegate when the activity is created.
 */
public interface DelegateHost {
    LifecycleObserver getDelegate();
}
