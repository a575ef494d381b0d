package cyc.core.foundation

import unnamed.LoggerHolder

/** Where the app's log lines go; LoggerHolder holds the one in use. */
interface Logger {
    fun debug(tag: String, message: String)

    fun error(tag: String, message: String, throwable: Throwable? = null)

    companion object {
        fun d(tag: String, message: String) = LoggerHolder.get().debug(tag, message)

        fun debug(tag: String, message: String) = LoggerHolder.get().debug(tag, message)

        fun e(tag: String, message: String, throwable: Throwable? = null) =
            LoggerHolder.get().error(tag, message, throwable)
    }
}
