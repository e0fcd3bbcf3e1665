package app.ime

import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Field

/**
 * Builds the one Cleaner: it reaches the input method manager's lock and served views by
 * reflection. Where a field is missing, the cleaner has no lock and releases nothing.
 */
object CleanerFactory : () -> CleanerFactory.Cleaner {
    override fun invoke(): Cleaner = try {
        // If any one field is missing, all three are null together.
        Cleaner(field("mH"), field("mServedView"), field("mNextServedView"))
    } catch (e: NoSuchFieldException) {
        Cleaner(null, null, null)
    }

    private fun field(name: String): Field =
        InputMethodManager::class.java.getDeclaredField(name).apply { isAccessible = true }

    class Cleaner(val lockField: Field?, val servedViewField: Field?, val nextServedViewField: Field?) {
        /**
         * With no lock field, this gives null.
         */
        fun getLock(manager: InputMethodManager): Any? = lockField?.get(manager)

        /**
         * A value that is not a View throws ClassCastException here.
         */
        fun getServedView(manager: InputMethodManager): View? = servedViewField?.get(manager) as View?

        /** Drops the manager's next served view; false where that cannot be done. */
        fun releaseServedView(manager: InputMethodManager): Boolean {
            val field = nextServedViewField ?: return false
            field.set(manager, null)
            return true
        }
    }
}
