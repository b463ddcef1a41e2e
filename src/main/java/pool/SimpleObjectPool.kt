package pool

import androidx.core.util.Pools.Pool

/**
 * Class that is the basic implementation of what a [Pool] is, backed by
 * an array.
 *
 * @param maxPoolSize the max size of the pool.
 */
class SimpleObjectPool(maxPoolSize: Int) : Pool<Any> {
    /**
     * The number of instances currently held by the pool.
     */
    private var size = 0

    /**
     * The pool, which is an array of Objects.
     */
    private val pool: Array<Any?>

    /**
     * Init block for checking invariants
     */
    init {
        // Zero or negative sizes throw IllegalArgumentException, so the array always has at least
        // one slot.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Checks whether the pool contains the given instance.
     * @param instance the instance to check.
     * @return `true` if contains, `false` otherwise.
     */
    private fun contains(instance: Any): Boolean {
        val size = this.size
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        // Matching is by identity, so a second, equal but distinct object is accepted, while
        // releasing the same object twice throws IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }

        val size = this.size
        val pool = pool

        // When full, the instance is not stored and false is returned.
        if (size < pool.size) {
            pool[size] = instance
            this.size = size + 1
            return true
        }

        return false
    }

    override fun acquire(): Any? {
        var currentSize = size
        if (currentSize > 0) {
            // Last in, first out: the most recently released instance comes back first.
            val instance = pool[--currentSize] as Any
            // Clearing the slot stops the pool from keeping a reference to an instance it has
            // handed out.
            pool[currentSize] = null
            this.size--
            return instance
        }

        return null
    }
}
