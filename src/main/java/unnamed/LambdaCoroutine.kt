/*
 * Drives a suspend block in a loop on the calling thread. start stores the caller's continuation
 * and a new receiver, then suspends. run then either starts the block again for that receiver or
 * passes a stored result on. This repeats until resumeWith clears the continuation, and run
 * returns or throws the final result.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class LambdaCoroutine(
    @JvmField var block: suspend LambdaCoroutine.(Any?) -> Any?,
    @JvmField var receiver: Any?
) : SuspendLambdaBase(), Continuation<Any?> {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    /**
     * Set to this object at first, so a block that completes without calling start finishes
     * through resumeWith, which ends run.
     */
    @JvmField var continuation: Continuation<Any?>? = this

    var result: Result<Any?> = kotlin.a.a()

    override fun resumeWith(result: Result<Any?>) {
        continuation = null
        this.result = result
    }

    override suspend fun start(receiver: Any?): Any? = suspendCoroutineUninterceptedOrReturn { completion ->
        continuation = completion
        this.receiver = receiver
        COROUTINE_SUSPENDED
    }

    // Runs the block and resumes pending continuations until no continuation is left.
    fun run(): Any? {
        while (true) {
            val result = this.result
            val completion = this.continuation ?: return result.getOrThrow()
            if (kotlin.a.a() == result) {
                val outcome = try {
                    block.startCoroutineUninterceptedOrReturn(this, receiver, completion)
                } catch (e: Throwable) {
                    // A throw from the block goes to the pending continuation as a failure instead
                    // of leaving run.
                    completion.resumeWith(Result.failure(e))
                    continue
                }
                if (outcome !== COROUTINE_SUSPENDED)
                    completion.resumeWith(Result.success(outcome))
            } else {
                this.result = kotlin.a.a()
                completion.resumeWith(result)
            }
        }
    }
}
