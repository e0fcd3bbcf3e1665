package app.pool

import device.key.BleConnection

/**
 * This class is a LIFO pool for storing objects.
 *
 */
open class ObjectPool {

    /**
     * A switch that indicates whether a max size was given.
     *
     */
    val mode: Int

    /**
     * Stores all the pool data items.
     *
     */
    val items: Array<Any?>

    /**
     * An int value that records the size of the object pool.
     *
     */
    var size = 0

    /**
     * Pool constructor, created by default.
     *
     */
    constructor() {

        // Mode 0 uses a fixed capacity of 256 slots.
        mode = 0

        items = arrayOfNulls<Any?>(256)

    }

    /**
     * Pool constructor, created with [maxSize].
     *
     */
    constructor(maxSize: Int) {

        mode = 1

        // A maxSize of zero or less throws IllegalArgumentException.
        require(maxSize > 0) {

            "The max pool size must be > 0"

        }

        items = arrayOfNulls<Any?>(maxSize)

    }

    /**
     * Picks up an object from the end of the pool queue.
     *
     */
    open fun acquire(): Any? {

        when (mode) {

            0 -> {

                return if (size > 0) {

                    val lastIndex = size - 1

                    // The top item is returned and its slot cleared, so the pool keeps no
                    // reference to an object it handed out. With size 3, items[2] is returned and
                    // size drops to 2.
                    items[lastIndex].also {

                        items[lastIndex] = null

                        size--

                    }

                } else null

            }

            else -> {

                return if (size > 0) {

                    size--

                    (items[size] as Any).also {

                        items[size] = null

                    }

                } else null

            }

        }

    }

    /**
     * Puts [instance] into the pool if there is still space and returns whether it was stored;
     * an instance that is already in the pool is rejected with an exception.
     *
     */
    open fun releaseSafe(instance: Any): Boolean {

        // Duplicates are found by identity, not equals, and throw IllegalStateException. Each call
        // scans every stored item.
        for (i in 0 until size) {

            check(items[i] !== instance) { "Already in the pool!" }

        }

        if (size < items.size) {

            items[size] = instance

            size++

            return true

        }

        // A full pool keeps nothing and returns false, so the caller still owns the instance.
        return false

    }

    /**
     * Puts [instance] into the pool if there is still space, without checking for duplicates.
     *
     */
    open fun release(instance: BleConnection?) {

        // When the pool is full, the instance is dropped without any signal.
        if (size < items.size) {

            items[size] = instance

            size++

        }

    }

}
