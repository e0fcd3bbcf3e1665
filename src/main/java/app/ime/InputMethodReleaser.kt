package app.ime

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import screens.BaseActivity

/**
 * Lets the input method manager drop its reference to a detached view once the activity is destroyed.
 *
 */
class InputMethodReleaser(activity: BaseActivity) : LifecycleEventObserver {

    val activity: Activity = activity

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every lifecycle event other than ON_DESTROY is ignored.
        if (event != Lifecycle.Event.ON_DESTROY) {
            return
        }
        val inputMethodManager = activity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        val cleaner = managerLock
        // Without a lock from the cleaner nothing is released. The served view is read and
        // released under that lock, so it cannot change between the attachment check and the
        // release.
        val released = synchronized(cleaner.getLock(inputMethodManager) ?: return) {
            val servedView = cleaner.getServedView(inputMethodManager) ?: return
            // The current view is not detached.
            if (servedView.isAttachedToWindow) return
            cleaner.releaseServedView(inputMethodManager)
        }

        if (released) {
            // Called only for its effect on the manager's state.
            inputMethodManager.isActive
        }
    }

    companion object {

        /**
         * One cleaner is built on first use and shared by every releaser.
         */
        val managerLock by lazy(CleanerFactory)
    }
}
