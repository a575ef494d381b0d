package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import cyc.core.ui.retained.RetainedStore
import cyc.core.ui.retained.rememberRetained

/** A screen's store ([RetainedStore]) that can also live as long as a lifecycle owner. */
abstract class BaseStore : RetainedStore() {
    /**
     * Cancels the store's work when [owner] is destroyed, unless a navigation entry keeps the
     * store: its work then ends when the entry leaves the back stack.
     */
    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !keptByEntry) clear()
        })
    }
}

/** What [rememberStore] hands the factory: the lifecycle owner of the composition. */
class StoreContext(val owner: LifecycleOwner)

/** The store [factory] makes, retained for the current navigation entry (or remembered outside one). */
@Composable
fun <T : RetainedStore> rememberStore(factory: (StoreContext) -> T): T {
    val owner = LocalLifecycleOwner.current
    return rememberRetained { factory(StoreContext(owner)) }
}
