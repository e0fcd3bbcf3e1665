/*
 * Stores a context as a linked chain in which each node holds one element plus the rest of the
 * context on its left, with the newest element at the head. Lookups and removals walk from the
 * head toward the left, while fold walks the other way and visits the oldest element first.
 * Equality ignores element order, comparing sizes and then key-by-key lookups, and the hash is a
 * plain sum so that it agrees with that.
 */
package app.context

import java.io.Serializable

class CombinedContext(val element: Element, val left: CoroutineContext): CoroutineContext, Serializable {
    override fun hashCode(): Int {
        // Summing the two hashes makes the result independent of element order, matching equals
        // below.
        val hashCode = left.hashCode()
        return element.hashCode() + hashCode
    }

    override fun <R> fold(initial: R, operation: (R,Element) -> R): R {
        // Folding the left side first means the operation sees the oldest element first and this
        // node's element last.
        return operation(left.fold(initial, operation), element)
    }

    override fun get(key: Key<*>): Element? {
        var cur = this
        while(true) {
            // The head is checked first, so if two elements share a key, the newer one wins.
            cur.element[key]?.let {
                return it
            }

            val next = cur.left
            if(next is CombinedContext)
                cur = next
            else
                return next[key]
        }
    }

    override operator fun plus(context: CoroutineContext): CoroutineContext {
        return when {
            // Adding the empty context returns this node itself, with no fold and no new nodes.
            context === EmptyContext -> this
            else -> context.fold(this, ContextOps::addElement)
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // If the head holds the key, dropping it leaves just the left side.
        element[key]?.let {
            return left
        }

        val context = left.minusKey(key)
        return when {
            // Returning the same node when nothing was removed avoids allocating a copy; if only
            // the head element survives, it stands alone without a wrapper.
            context === left -> this
            context === EmptyContext-> element
            else -> CombinedContext(element, context)
        }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other is CombinedContext -> {
            fun size2(context: CombinedContext): Int {
                // Counting starts at two: the head element plus the final non-chain element at the
                // tail. For a node with element A whose left is a node with B and C, the count is
                // 3.
                var size = 2
                var cur = context
                while(true) {
                    when(val next = cur.left) {
                        is CombinedContext -> {
                            ++size
                            cur = next
                        }
                        else -> break
                    }
                }
                return size
            }
            // every element of this context must be found in the given one
            fun containsAll(context: CombinedContext): Boolean {
                var cur = this
                while(true) {
                    if (context[cur.element.key] != cur.element) return false
                    val next = cur.left
                    if (next is CombinedContext) {
                        cur = next
                    } else {
                        // This assumes every chain ends in an Element; any other tail makes the
                        // cast throw.
                        next as Element
                        return context[next.key] == next
                    }
                }
            }
            size2(other) == size2(this) && containsAll(other)
        }
        else -> false
    }
    override fun toString() = "[${fold("", ContextOps::appendToString)}]"
}
