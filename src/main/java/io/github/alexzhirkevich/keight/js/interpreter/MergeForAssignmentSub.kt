/*
 * Exposes ScriptRuntime.sub as a single shared suspend function value, so callers can pass
 * subtraction as an argument and run it with the runtime first, then both operands.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import kotlin.jvm.internal.FunctionReferenceImpl

internal object MergeForAssignmentSub : FunctionReferenceImpl(4, ScriptRuntime::class.java, "sub",
    "sub(Lio/github/alexzhirkevich/keight/js/JsAny;Lio/github/alexzhirkevich/keight/js/JsAny;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
), suspend (ScriptRuntime, JsAny, JsAny) -> Any? {
    /**
     * Operand order matters for subtraction: left is the minuend and right the subtrahend, both
     * passed to the runtime unchanged.
     */
    override suspend fun invoke(runtime: ScriptRuntime, left: JsAny, right: JsAny): Any? = runtime.sub(left, right)
}
