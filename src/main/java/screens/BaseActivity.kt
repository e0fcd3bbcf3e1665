package screens

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ime.InputMethodReleaser

/**
 * An Activity that is a LifecycleOwner; its lifecycle reports ON_DESTROY to its observers, the
 * first of which lets the input method manager drop a detached view.
 */
open class BaseActivity : Activity(), LifecycleOwner {
    val observers = ArrayList<LifecycleEventObserver>()
    var state = Lifecycle.State.INITIALIZED

    override val lifecycle: Lifecycle = object : Lifecycle() {
        override val currentState: State
            get() = state

        override fun addObserver(observer: LifecycleObserver) {
            // Only a LifecycleEventObserver is accepted; any other observer throws
            // ClassCastException.
            observers.add(observer as LifecycleEventObserver)
        }

        override fun removeObserver(observer: LifecycleObserver) {
            observers.remove(observer)
        }
    }

    init {
        // Added during construction, so it is always the first observer.
        lifecycle.addObserver(InputMethodReleaser(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The state is DESTROYED before observers are told, so currentState already shows it.
        state = Lifecycle.State.DESTROYED
        // Iterates a copy, so observers may remove themselves while being notified.
        for (observer in ArrayList(observers)) {
            observer.onStateChanged(this, Lifecycle.Event.ON_DESTROY)
        }
    }
}
