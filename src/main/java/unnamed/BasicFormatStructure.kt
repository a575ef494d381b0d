/*
 * Wraps one FormatDirective as a SingleFormatStructure. Formatter and parser creation pass
 * straight to the directive. Equality and hashing also follow the directive, so two wrappers
 * around equal directives compare equal.
 */
package unnamed

import kotlinx.datetime.internal.format.formatter.FormatterStructure

internal class BasicFormatStructure<T>(val source: FormatDirective<T>) : SingleFormatStructure<T> {
    
    override fun formatter(): FormatterStructure<T> {
        return source.formatter()
    }
    
    override fun parser(): FormatParser<T> {
        return source.parser()
    }
    
    override fun equals(other: Any?): Boolean {
        return other is BasicFormatStructure<*> && source == other.source
    }
    
    override fun hashCode(): Int {
        return source.hashCode()
    }
    
    override fun toString(): String {
        return "BasicFormatStructure($source)"
    }
}
