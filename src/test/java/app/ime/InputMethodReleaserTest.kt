/*
 * Checks that InputMethodReleaser clears the input manager's pending served view when the activity
 * is destroyed, and not when it only stops. Reflection plants a view that was never attached as
 * both the served and the next served view, to stand for a leftover reference.
 */
package app.ime

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screens.BaseActivity

@RunWith(RobolectricTestRunner::class)
class InputMethodReleaserTest {
    /**
     * Makes a private InputMethodManager field accessible by name. These are framework internals,
     * so the test relies on them existing in Robolectric's Android build.
     */
    private fun field(name: String) =
        InputMethodManager::class.java.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun destroyLetsGoOfADetachedServedView() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        val activity = controller.get()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val detached = View(activity)
        field("mServedView").set(manager, detached)
        field("mNextServedView").set(manager, detached)

        // A stop event on its own must leave the reference in place.
        InputMethodReleaser(activity).onStateChanged(activity, Lifecycle.Event.ON_STOP)
        assertNotNull(field("mNextServedView").get(manager))

        // Drives the activity through the full lifecycle down to destroy, where the reference must
        // be cleared.
        controller.pause().stop().destroy()
        assertNull(field("mNextServedView").get(manager))
    }
}
