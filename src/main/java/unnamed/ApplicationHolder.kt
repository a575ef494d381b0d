package unnamed

import android.app.Application

/** The running Application, kept in AppContextProvider.kt's [application]. */
object ApplicationHolder {
    val application: Application
        get() = unnamed.application

    fun setApplication(app: Application) {
        unnamed.application = app
    }
}
