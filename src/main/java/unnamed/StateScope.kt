package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope

/** What [rememberState] hands the factory: the coroutine scope of the composition. */
class StateScope(val scope: CoroutineScope)

/** A state holder made once per composition, whose work runs in the composition's scope. */
@Composable
fun <T> rememberState(factory: (StateScope) -> T): T {
    val scope = rememberCoroutineScope()
    return remember(scope) { factory(StateScope(scope)) }
}
