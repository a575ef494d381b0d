package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * This calls the same substring helper with the same arguments as stringSubstring.
 */
internal val stringSubstr: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, args ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    value.substring(runtime, args).js
}
