/*
 * Makes a ConstraintLayout act as its own LifecycleOwner whose state follows the view's window.
 * Attaching moves it to CREATED, window visibility switches it between RESUMED and CREATED, and
 * detaching ends it at DESTROYED. Observers bound to it, such as LiveData, get updates only while
 * it is at least STARTED, that is, while the window is visible. Subclasses inherit this behaviour
 * because the class is open.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleConstraintLayout  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Created on first access, with this view as its owner.
     */
    private val mLifecycleRegistry by lazy {  LifecycleRegistry(this) }

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Assigning currentState lets the registry dispatch whatever steps lie between, here
        // ON_CREATE from the initial state.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        Log.e("LifecycleView===","onAttachedToWindow: State = Lifecycle.State.CREATED" )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // LiveData observers remove themselves on DESTROYED, so observations bound to this view
        // end at detach.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        Log.e("LifecycleView===","onDetachedFromWindow: currentState = Lifecycle.State.DESTROYED" )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            VISIBLE -> {
                // START must come before RESUME; after both calls, the state is RESUMED.
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                Log.e("LifecycleView===","onWindowVisibilityChanged: VISIBLE  handleLifecycleEvent(Lifecycle.Event.ON_RESUME)" )
            }
            INVISIBLE, GONE -> {
                // The reverse order, PAUSE then STOP, leaves the state at CREATED while the window
                // is hidden.
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                Log.e("LifecycleView===","onWindowVisibilityChanged: INVISIBLE  handleLifecycleEvent(Lifecycle.Event.ON_STOP)" )
            }
        }
    }

}
