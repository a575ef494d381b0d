package cyc.core.ui.retained

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavEntryDecorator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A screen's state holder that outlives configuration changes and is cleared when its navigation
 * entry leaves the back stack.
 */
abstract class RetainedStore {
    private val storeScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun scope(): CoroutineScope = storeScope

    /** Set once a navigation entry keeps the store: then only the entry's leaving clears it. */
    internal var keptByEntry = false

    protected open fun onCleared() {}

    internal fun clear() {
        storeScope.cancel()
        onCleared()
    }
}

/** Values retained for one navigation entry, keyed by their place in the composition. */
class RetainedValues {
    private class Entry(val keys: List<Any?>, val value: Any?, val onRelease: (Any?) -> Unit)

    private val entries = HashMap<String, Entry>()

    @Suppress("UNCHECKED_CAST")
    internal fun <T> getOrPut(id: String, keys: List<Any?>, onRelease: (T) -> Unit, factory: () -> T): T {
        val old = entries[id]
        if (old != null && old.keys == keys) return old.value as T
        old?.let(::release)
        val value = factory()
        (value as? RetainedStore)?.keptByEntry = true
        entries[id] = Entry(keys, value) { onRelease(it as T) }
        return value
    }

    internal fun clear() {
        entries.values.forEach(::release)
        entries.clear()
    }

    private fun release(entry: Entry) {
        RetainedState.releasing = true
        try {
            entry.onRelease(entry.value)
            (entry.value as? RetainedStore)?.clear()
        } finally {
            RetainedState.releasing = false
        }
    }
}

object RetainedState {
    internal var releasing = false

    /** True while retained values are being released because their entry was cleared. */
    fun isRetained(): Boolean = releasing
}

/** Kept in the Activity's ViewModelStore, so retained values survive a configuration change. */
class RetainedStateRegistry : ViewModel() {
    private val values = HashMap<Any, RetainedValues>()

    fun valuesFor(key: Any): RetainedValues = values.getOrPut(key) { RetainedValues() }

    fun clear(key: Any) {
        values.remove(key)?.clear()
    }

    override fun onCleared() {
        values.values.forEach(RetainedValues::clear)
        values.clear()
    }
}

private val LocalRetainedStateRegistry = staticCompositionLocalOf<RetainedStateRegistry?> { null }

private val LocalRetainedValues = staticCompositionLocalOf<RetainedValues?> { null }

@Composable
fun RetainedStateProvider(content: @Composable () -> Unit) {
    val owner = LocalViewModelStoreOwner.current
    val registry = remember(owner) {
        owner?.let { ViewModelProvider(it)[RetainedStateRegistry::class.java] } ?: RetainedStateRegistry()
    }
    CompositionLocalProvider(LocalRetainedStateRegistry provides registry, content = content)
}

/** Gives each entry its own retained values, cleared when the entry is popped. */
@Composable
fun rememberRetainedStateNavEntryDecorator(): NavEntryDecorator<Any> {
    val registry = LocalRetainedStateRegistry.current ?: error("RetainedStateProvider is missing")
    return remember(registry) {
        NavEntryDecorator(onPop = { key -> registry.clear(key) }) { entry ->
            CompositionLocalProvider(LocalRetainedValues provides registry.valuesFor(entry.contentKey)) {
                entry.Content()
            }
        }
    }
}

/**
 * Remembers the value [factory] makes for as long as the current navigation entry stays on the
 * back stack; a change of [keys] releases the old value and makes a new one.
 */
@Composable
fun <T> rememberRetained(
    keys: Array<out Any?> = emptyArray(),
    onRelease: (T) -> Unit = {},
    factory: () -> T,
): T {
    val values = LocalRetainedValues.current ?: return remember(*keys) { factory() }
    val id = currentCompositeKeyHash.toString(36)
    return values.getOrPut(id, keys.toList(), onRelease, factory)
}
