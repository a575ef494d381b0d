/*
 * Suppressing visibility checks lets this class extend the internal ContinuationImpl, keeping a
 * resume result and an int label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package top.calmetra.network.okhttp

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ParseUrlContinuation(
    network: BaseCaptureInterceptor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    internal var result: Any? = null
    internal var label = 0
    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // Sets only the sign bit, so label 1 becomes -2147483647 while the lower bits survive.
        this.label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
