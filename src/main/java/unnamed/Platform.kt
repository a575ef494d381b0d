package unnamed

/** What the platform the app runs on can do. */
object Platform {
    /** Episodes can be downloaded for offline playing (Android's download manager). */
    fun isCacheSupported(): Boolean = true
}
