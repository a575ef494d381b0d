/*
 * Exposes bitwise OR on two Longs as a shared function value, for example 12 or 10 gives 14.
 */
package io.github.alexzhirkevich.keight.js.interpreter

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ParseStatementOr : FunctionReferenceImpl(2, Long::class.javaPrimitiveType!!, "or", "or(J)J", 0), (Long, Long) -> Any? {
    override fun invoke(value: Long, other: Long): Any? = value or other
}
