/*
 * Credit fields: originalAuthor and director default to null, and cast defaults to an empty list.
 */
package unnamed

data class ProductionInfo(
    val originalAuthor: String? = null,
    val director: String? = null,
    val cast: List<String> = emptyList(),
)
