/*
 * Exposes the runtime's unary pos as a shared suspend function value that takes the runtime and
 * one operand and returns whatever pos produces.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 3 counts the runtime receiver, the single operand and the Continuation in the descriptor.
 */
internal object ParseFactorPos :  FunctionReferenceImpl(3, ScriptRuntime::class.java, "pos",
    "pos(Lio/github/alexzhirkevich/keight/js/JsAny;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    suspend (ScriptRuntime, JsAny) -> Any? {
    override suspend fun invoke(runtime: ScriptRuntime, value: JsAny): Any? = runtime.pos(value)
}
