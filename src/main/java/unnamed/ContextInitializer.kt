package unnamed

import android.app.Application
import android.content.Context

/** Keeps the application context where the code that has no Context of its own reads it. */
object ContextInitializer {
    fun init(context: Context) {
        application = context.applicationContext as Application
    }
}
