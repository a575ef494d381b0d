package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * Argument handling lives in the shared substring helper, which receives the runtime and the raw
 * argument list.
 */
internal val stringSubstring: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    value.substring(runtime, args).js
}
