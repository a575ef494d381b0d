package cyc.core.foundation

/** A class that logs under its own tag through [Logger] (warnings go out as errors). */
interface Loggable {
    val logTag: String get() = javaClass.simpleName

    fun debug(message: String) = Logger.debug(logTag, message)

    fun warn(message: String, throwable: Throwable? = null) = Logger.e(logTag, message, throwable)

    fun error(message: String, throwable: Throwable? = null) = Logger.e(logTag, message, throwable)
}
