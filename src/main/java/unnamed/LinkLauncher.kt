package unnamed

import android.content.Intent
import android.net.Uri

/** Opens links with the system: the app that handles the URL, started from the application. */
object LinkLauncher {
    /** Opens [url] in a new task when [newTask]; true when an app took it, false otherwise. */
    fun launch(url: String, newTask: Boolean = true): Boolean = runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ApplicationHolder.application.startActivity(intent)
    }.isSuccess
}

/** The adverts' name for [LinkLauncher]. */
object UrlLauncher {
    fun openUrl(url: String, inApp: Boolean = false): Boolean = LinkLauncher.launch(url)
}
