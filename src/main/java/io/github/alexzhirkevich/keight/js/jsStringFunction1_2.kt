/*
 * Exposes an index lookup as a script-callable function that hands the element fetch to the
 * runtime.
 */
package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.valueAtIndexOrUnit

/**
 * The first argument is converted to a number and truncated toward zero, so 2.9 looks up index 2
 * and NaN becomes 0.
 */
internal val stringValueAt: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    val i = runtime.toNumber(args[0]).toInt()
    runtime.valueAtIndexOrUnit(i)
}
