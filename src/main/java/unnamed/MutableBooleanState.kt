package unnamed

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.JvmInline

// Keeps the flag in an int state as 1 (true) or 0 (false).
@JvmInline
public value class MutableBooleanState public constructor(
    val inner: MutableIntState
) : BufferingState {
    /**
     * Any nonzero int reads as true.
     */
    override var value: Boolean
        get() = inner.intValue != 0
        set(value) {
            inner.intValue = if (value) 1 else 0
        }
}
