/*
 * Exposes bitwise XOR on two Longs as a shared function value, for example 12 xor 10 gives 6.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementXor : FunctionReferenceImpl(2, Long::class.javaPrimitiveType!!, "xor", "xor(J)J", 0), (Long, Long) -> Any? {
    override fun invoke(value: Long, other: Long): Any? = value xor other
}
