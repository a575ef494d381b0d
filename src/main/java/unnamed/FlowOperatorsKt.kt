/*
 * Defines buffer, conflate and flowOn for Flow. Each validates its arguments, then either fuses
 * into a FusibleFlow or wraps the flow in BufferedChannelFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.FusibleFlow

fun <T> Flow<T>.buffer(
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    // Only non-negative sizes and the BUFFERED and CONFLATED constants pass; any other negative
    // value throws.
    require(
        value = capacity >= 0 || capacity == Channel.BUFFERED || capacity == Channel.CONFLATED
    ) { "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity" }
    require(
        value = !(capacity == Channel.CONFLATED && onBufferOverflow !== BufferOverflow.SUSPEND)
    ) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
    // CONFLATED becomes capacity 0 with DROP_OLDEST, so conflate() ends up as buffer(0,
    // DROP_OLDEST); a CONFLATED call with any other overflow policy was already rejected above.
    val defaultCapacity = if (capacity == Channel.CONFLATED) {
        0
    } else {
        capacity
    }
    val defaultBufferOverflow = if (capacity == Channel.CONFLATED) {
        BufferOverflow.DROP_OLDEST
    } else {
        onBufferOverflow
    }

    if (this is FusibleFlow<T>) {
        return fuse(
            capacity = defaultCapacity,
            onBufferOverflow = defaultBufferOverflow
        )
    }
    return BufferedChannelFlow(
        flow = this,
        capacity = defaultCapacity,
        onBufferOverflow = defaultBufferOverflow
    )
}

fun <T> Flow<T>.conflate(): Flow<T> = buffer(Channel.CONFLATED)

internal fun CoroutineContext.checkFlowContext() {
    require(
        value = get(
            key = Job
        ) == null
    ) { "Flow context cannot contain job in it. Had $this" }
}

fun <T> Flow<T>.flowOn(context: CoroutineContext): Flow<T> {
    context.checkFlowContext()
    // An empty context changes nothing, so the same flow is returned unwrapped; a context holding
    // a Job has already thrown in checkFlowContext.
    if (context == EmptyCoroutineContext) {
        return this
    }
    return if (this is FusibleFlow) {
        fuse(context = context)
    } else {
        BufferedChannelFlow(
            flow = this,
            context = context
        )
    }
}
