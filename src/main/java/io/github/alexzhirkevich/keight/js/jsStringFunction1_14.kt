package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * Same as stringReplace except that true is passed as the shared replace helper's first argument.
 */
internal val stringReplaceAll: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    value.replace(true, runtime, args).js
}
