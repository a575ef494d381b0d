/*
 * Exposes ScriptRuntime.div as a single shared suspend function value, so callers can pass
 * division as an argument and run it with the runtime first, then both operands.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 4 counts the runtime receiver, both JsAny operands and the Continuation that the
 * descriptor lists last.
 */
internal object MergeForAssignmentDiv : FunctionReferenceImpl(4, ScriptRuntime::class.java, "div",
    "div(Lio/github/alexzhirkevich/keight/js/JsAny;Lio/github/alexzhirkevich/keight/js/JsAny;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
), suspend (ScriptRuntime, JsAny, JsAny) -> Any? {
    override suspend fun invoke(runtime: ScriptRuntime, left: JsAny, right: JsAny): Any? = runtime.div(left, right)
}
