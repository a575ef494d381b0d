package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val appMainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** The app-wide scope on the main thread: work started from a page that must outlive the page. */
fun mainScope(): CoroutineScope = appMainScope
