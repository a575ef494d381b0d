/*
 * Exposes a zero-filling right shift of a Long by an Int count as a shared function value.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementUshr : FunctionReferenceImpl(
    2, Long::class.javaPrimitiveType!!, "ushr", "ushr(I)J", 0), (Long, Int) -> Any? {
    /**
     * Zeros are shifted in regardless of sign, so -8L ushr 60 gives 15.
     */
    override fun invoke(value: Long, bitCount: Int): Any? = value ushr bitCount
}
