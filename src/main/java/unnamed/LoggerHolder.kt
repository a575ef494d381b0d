/*
 * Holds the logger the process uses, ReleaseLogger until setLogger replaces it, with two Logger
 * implementations: DebugLogger sends debug and error lines to logcat, while ReleaseLogger sends
 * only errors.
 */
package unnamed

import android.util.Log
import cyc.core.foundation.Logger

object LoggerHolder {
    /**
     * Volatile, so a logger set on one thread is seen by get on every other thread.
     */
    @Volatile
    private var logger: Logger = ReleaseLogger

    fun setLogger(value: Logger) {
        logger = value
    }

    fun get(): Logger = logger
}

/** Writes every line to logcat. */
object DebugLogger : Logger {
    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

/** Drops debug lines and keeps errors. */
object ReleaseLogger : Logger {
    override fun debug(tag: String, message: String) {}

    override fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
