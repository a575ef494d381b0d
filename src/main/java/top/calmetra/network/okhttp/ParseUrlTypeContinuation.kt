/*
 * Lifting visibility checks lets this continuation subclass ContinuationImpl, storing the resumed
 * result and a label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package top.calmetra.network.okhttp

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ParseUrlTypeContinuation(
    network: BaseCaptureInterceptor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    internal var result: Any? = null
    internal var label = 0
    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // ORing with Int.MIN_VALUE sets the high bit, so label 0 becomes Int.MIN_VALUE and other
        // bits stay unchanged.
        this.label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
