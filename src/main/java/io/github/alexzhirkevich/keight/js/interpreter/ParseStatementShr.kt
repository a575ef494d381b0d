/*
 * Exposes a sign-preserving right shift of a Long by an Int count as a shared function value.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementShr : FunctionReferenceImpl(
    2, Long::class.javaPrimitiveType!!, "shr", "shr(I)J", 0), (Long, Int) -> Any? {
    /**
     * The sign bit is copied in, so -8L shr 1 gives -4.
     */
    override fun invoke(value: Long, bitCount: Int): Any? = value shr bitCount
}
