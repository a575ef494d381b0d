/*
 * Exposes a left shift of a Long by an Int count as a shared function value.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementShl : FunctionReferenceImpl(
    2, Long::class.javaPrimitiveType!!, "shl", "shl(I)J", 0), (Long, Int) -> Any? {
    /**
     * Kotlin uses only the low six bits of the count, so 1L shl 65 gives 2.
     */
    override fun invoke(value: Long, bitCount: Int): Any? = value shl bitCount
}
