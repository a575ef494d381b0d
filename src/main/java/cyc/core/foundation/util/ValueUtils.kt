package cyc.core.foundation.util

import androidx.compose.runtime.State

/** Reads the loaded value out of an [AsyncState]. */
object ValueUtils {
    /** The value of a [AsyncState.Success], else null. */
    fun <T> valueOrNull(state: AsyncState<T>): T? = (state as? AsyncState.Success<T>)?.value

    /** The loaded value that [state] holds now, else null. */
    fun currentValue(state: State<AsyncState<*>>): Any? = valueOrNull(state.value)
}
