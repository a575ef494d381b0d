package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * The count goes through toNumber then toInt, so a fractional count such as 2.9 gives 2
 * repetitions.
 */
internal val stringRepeat: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    val count = runtime.toNumber(args[0]).toInt()
    value.repeat(count).js
}
