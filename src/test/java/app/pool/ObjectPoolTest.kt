/*
 * Checks that ObjectPool behaves as a bounded stack of released instances. Releases past its size
 * are refused, and acquire returns the latest release first. Releasing one instance twice throws,
 * and a size below one is rejected.
 */
package app.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectPoolTest {
    @Test
    fun handsBackTheLastReleasedWithinItsSize() {
        val pool = ObjectPool(2)
        val first = Any()
        val second = Any()
        // With size 2 the third release returns false, acquires come back in reverse order, and an
        // empty pool yields null.
        assertTrue(pool.releaseSafe(first))
        assertTrue(pool.releaseSafe(second))
        assertFalse(pool.releaseSafe(Any()))
        assertSame(second, pool.acquire())
        assertSame(first, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun refusesADoubleRelease() {
        val pool = ObjectPool()
        val item = Any()
        pool.releaseSafe(item)
        try {
            // A repeated release must throw with this exact message rather than return false.
            pool.releaseSafe(item)
            throw AssertionError("a pooled instance was taken twice")
        } catch (expected: IllegalStateException) {
            assertEquals("Already in the pool!", expected.message)
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsANonPositiveSize() {
        ObjectPool(0)
    }
}
