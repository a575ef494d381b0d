package buildconfig

/** Build constants (a release build: no HTTP body logging). */
object BuildConfig {
    const val DEBUG: Boolean = false
}
