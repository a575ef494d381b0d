package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * Differs from stringReplaceAll only in passing false, not true, as the shared replace helper's
 * first argument.
 */
internal val stringReplace: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    value.replace(false, runtime, args).js
}
