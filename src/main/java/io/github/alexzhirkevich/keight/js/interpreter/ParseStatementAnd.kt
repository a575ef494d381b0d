/*
 * Exposes bitwise AND on two Longs as a shared function value, for example 12 and 10 gives 8.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementAnd : FunctionReferenceImpl(2, Long::class.javaPrimitiveType!!, "and", "and(J)J", 0), (Long, Long) -> Any? {
    override fun invoke(value: Long, other: Long): Any? = value and other
}
