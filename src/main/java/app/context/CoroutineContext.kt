package app.context

/**
 * An indexed set of elements, one per key. A single Element is a context of its own.
 */
interface CoroutineContext {
    operator fun get(key: Key<*>): Element?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /** This context with the given one's elements; the given one wins on a shared key. */
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this else context.fold(this, ContextOps::addElement)

    fun minusKey(key: Key<*>): CoroutineContext
}

/** The key an element is found by. */
interface Key<E : Element>

/** One entry of a context; on its own, the context that holds just itself. */
interface Element : CoroutineContext {
    val key: Key<*>

    /**
     * Only this element can be found here, and only by its own key.
     */
    override fun get(key: Key<*>): Element? = if (this.key == key) this else null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

    /**
     * Removing its own key leaves EmptyContext rather than null.
     */
    override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) EmptyContext else this
}

/** The context with no elements. */
object EmptyContext : CoroutineContext {
    override fun get(key: Key<*>): Element? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    /**
     * Adding anything to the empty context gives that context back.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun toString() = "EmptyContext"
}

object ContextOps {
    /** Adds element to acc, replacing any element under its key; the newest goes outermost. */
    fun addElement(acc: CoroutineContext, element: Element): CoroutineContext {
        // Removing the key first keeps one element per key; an element added again moves
        // outermost.
        val rest = acc.minusKey(element.key)
        // An empty remainder leaves the bare element instead of a pair wrapped around
        // EmptyContext.
        return if (rest === EmptyContext) element else CombinedContext(element, rest)
    }

    fun appendToString(acc: String, element: Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
