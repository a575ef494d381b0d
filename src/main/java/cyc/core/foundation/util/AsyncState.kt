package cyc.core.foundation.util

/** A value that is loading, loaded, or failed to load with a way to try again. */
sealed interface AsyncState<out T> {
    data object Loading : AsyncState<Nothing>

    data class Success<out T>(val value: T) : AsyncState<T>

    class Error(val message: String, val retry: () -> Unit) : AsyncState<Nothing>
}
