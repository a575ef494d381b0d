/*
 * Decodes a JSON navigation category whose type_extend object holds four filter fields, each kept
 * as one raw string.
 */
package cyc.legacy.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NavigationCategoryDto(
    @SerialName("type_id") val categoryId: Int,
    @SerialName("type_name") val categoryName: String,
    @SerialName("type_extend") val filterOptions: NavigationFilter
) {
    /**
     * Decodes the nested type_extend object, mapping its JSON keys class, area, lang and year onto
     * these fields.
     */
    @Serializable
    data class NavigationFilter(
        @SerialName("class") val tags: String,
        @SerialName("area") val regions: String,
        @SerialName("lang") val languages: String,
        @SerialName("year") val years: String
    )
}
