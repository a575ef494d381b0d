package cyc.core.ui.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** Runs [block] once, when this enters the composition. */
@Composable
@NonRestartableComposable
fun LaunchedOnce(block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(Unit, block)

/** Runs [block] whenever [key] changes (and first on entering the composition). */
@Composable
@NonRestartableComposable
fun launchEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key, block)

@Composable
@NonRestartableComposable
fun OnKeysChanged(key: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key, block)

/** Runs [block] with the key whenever it changes. */
@Composable
fun <A> KeyedEffect(key: A, block: suspend (A) -> Unit) = LaunchedEffect(key) { block(key) }

@Composable
fun <A, B> KeyedEffect(key1: A, key2: B, block: suspend (A, B) -> Unit) = LaunchedEffect(key1, key2) { block(key1, key2) }

/** Hands [value] to [apply] whenever it changes. */
@Composable
fun <T> syncEffect(value: T, apply: (T) -> Unit) = LaunchedEffect(value) { apply(value) }

/** Builds an enter transition from the builder's steps, e.g. `enter { fadeIn(); slideInVertically(...) }`. */
fun enter(block: EnterTransitionBuilder.() -> Unit): EnterTransition {
    val ref = Ref.ObjectRef<EnterTransition>().apply { element = EnterTransition.None }
    EnterOnlyBuilder(ref).block()
    return ref.element
}

/** Builds an exit transition from the builder's steps. */
fun exit(block: ExitTransitionBuilder.() -> Unit): ExitTransition {
    val ref = Ref.ObjectRef<ExitTransition>().apply { element = ExitTransition.None }
    ExitOnlyBuilder(ref).block()
    return ref.element
}
