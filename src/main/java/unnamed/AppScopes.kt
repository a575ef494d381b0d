package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope that lives as long as the app: the settings stores share their flows in it. */
object ApplicationScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

/** [ApplicationScope.scope] under the name VideoDataStore uses. */
object AppScopes {
    val Scope: CoroutineScope get() = ApplicationScope.scope
}

/** The dispatchers the stores read disk on. */
object Contexts {
    fun io(): CoroutineContext = Dispatchers.IO
}
