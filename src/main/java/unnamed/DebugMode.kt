package unnamed

/** Whether the app runs with debug logging. */
object DebugMode {
    @Volatile
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled
}
