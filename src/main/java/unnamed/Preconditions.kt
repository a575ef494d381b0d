package unnamed

/** Argument checks of the HLS code. */
object Preconditions {
    /** Rejects an argument: throws IllegalArgumentException with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
