package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import kotlin.reflect.KProperty

/*
 * Boolean state cells: a boolean kept in a MutableIntState as 1 or 0 (see MutableBooleanState and
 * StateCellsKt.createBooleanIntState), read and written as a boolean.
 */

fun MutableIntState.asBooleanState(): MutableBooleanState = MutableBooleanState(this)

fun MutableIntState.toBooleanState(): MutableBooleanState = MutableBooleanState(this)

fun MutableIntState.toBufferingState(): BufferingState = MutableBooleanState(this)

@JvmName("readBooleanValue")
fun MutableIntState.getBooleanValue(): Boolean = MutableBooleanState(this).value

@JvmName("writeBooleanValue")
fun MutableIntState.setBooleanValue(value: Boolean) {
    MutableBooleanState(this).value = value
}

var MutableIntState.booleanValue: Boolean
    get() = getBooleanValue()
    set(value) = setBooleanValue(value)

fun mutableBooleanStateOf(value: Boolean): MutableBooleanState =
    MutableBooleanState(StateCellsKt.createBooleanIntState(value))

operator fun MutableBooleanState.getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

operator fun MutableBooleanState.setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
    this.value = value
}

fun mutableDpStateOf(value: Dp): MutableState<Dp> = mutableStateOf(value)

/** A boolean flag that Compose observes. */
class BooleanHolder(initial: Boolean) {
    var value by mutableStateOf(initial)
}

/** A plain boolean flag, shared by reference. */
class MutableBoolean(var value: Boolean)
