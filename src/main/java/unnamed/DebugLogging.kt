package unnamed

/** Whether debug log lines are written; follows [DebugMode]. */
fun isDebugLoggingEnabled(): Boolean = DebugMode.isEnabled()

/** The debug switch as the player's views read it; follows [DebugMode]. */
object DebugFlags {
    val isEnabled: Boolean get() = DebugMode.isEnabled()

    fun isDebugEnabled(): Boolean = DebugMode.isEnabled()
}
