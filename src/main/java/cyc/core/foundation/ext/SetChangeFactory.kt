/*
 * Exposes the SetChange constructor as a suspend function over sets of Any?.
 */
package cyc.core.foundation.ext

import unnamed.SetChange

@PublishedApi internal val SetChangeFactory: suspend (Set<Any?>, Set<Any?>) -> SetChange<Any?> = ::SetChange
