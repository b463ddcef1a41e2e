package app.rules

/**
 * Clears buffers that held sensitive data.
 */
object SensitiveDataHelper {
    fun wipe(data: ByteArray) {
        data.fill(0)
    }
}
