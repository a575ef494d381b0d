package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

/**
 * Arguments are ignored, and Kotlin trimStart drops leading characters for which isWhitespace is
 * true.
 */
internal val stringTrimStart: suspend (ScriptRuntime, List<JsAny?>) -> Any? = { runtime, _ ->
    // 'this' must be a string-like value, otherwise a TypeError is raised
    val value = try {
        runtime.thisRef as CharSequence
    } catch (e: ClassCastException) {
        runtime.typeError("Cannot convert ${runtime.thisRef} to ${CharSequence::class}".js)
    }
    value.trimStart().js
}
