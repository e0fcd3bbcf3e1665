/*
 * Checks a context built by adding elements keyed by Key objects. plus keeps one element per key,
 * and minusKey removes one. fold walks the elements from oldest to newest, and equality and
 * hashCode ignore the order in which elements were added.
 */
package app.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    /**
     * Each element carries its own key and prints as its name, so a context prints as a list of
     * names.
     */
    data class Named(val name: String, override val key: Key<*>) : Element {
        override fun toString() = name
    }

    object A : Key<Named>
    object B : Key<Named>
    object C : Key<Named>

    private val a = Named("a", A)
    private val b = Named("b", B)
    private val c = Named("c", C)

    @Test
    fun plusKeepsOneElementPerKeyAndGetFindsTheNewest() {
        val context = a + b + c
        assertSame(b, context[B])
        /**
         * Adding a second element for B drops the old one and places the new one last, as the
         * printed order shows.
         */
        val replaced = context + Named("b2", B)
        assertEquals("b2", (replaced[B] as Named).name)
        assertEquals("[a, c, b2]", replaced.toString())
        assertSame(context, context + EmptyContext)
        assertNull((a + c)[B])
    }

    @Test
    fun minusKeyDropsOnlyThatKey() {
        val context = a + b + c
        assertEquals(a + c, context.minusKey(B))
        // With one element left, the result is that element itself, and removing an absent key
        // returns the same instance.
        assertSame(a, (a + b).minusKey(B))
        assertSame(context, context.minusKey(object : Key<Named> {}))
        assertSame(EmptyContext, a.minusKey(A))
    }

    @Test
    fun foldVisitsOldestFirstAndEqualityIgnoresOrder() {
        val context = a + b + c
        assertEquals(listOf("a", "b", "c"), context.fold(listOf<String>()) { acc, e -> acc + e.toString() })
        assertEquals(c + a + b, context)
        assertEquals((c + a + b).hashCode(), context.hashCode())
        assertNotEquals(a + b, context)
    }
}
