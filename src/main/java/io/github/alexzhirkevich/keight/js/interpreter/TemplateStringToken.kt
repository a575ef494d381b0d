/*
 * Splits a template string into literal text pieces and pieces holding a token list, wrapped in
 * inline classes that are boxed when held as this interface.
 */
package io.github.alexzhirkevich.keight.js.interpreter

internal sealed interface TemplateStringToken {
    @JvmInline
    value class Str(val value : String) : TemplateStringToken

    @JvmInline
    value class Template(val value : List<Token>) : TemplateStringToken
}
