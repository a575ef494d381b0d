/*
 * Deserializes a backend video zone and converts it to a CategoryTab, in which a missing filter
 * object or missing filter list becomes an empty list.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable
import unnamed.CategoryTab
import unnamed.VideoZoneFilters

@Serializable
data class BackendVideoZoneDto(
    val id: Int,
    val name: String = "",
    val filters: BackendZoneFiltersDto? = null
) {
    fun toVideoZone(): CategoryTab = CategoryTab(
        id = id,
        name = name,
        filters = VideoZoneFilters(
            tags = (filters?.tags.orEmpty().takeIf { it.isNotEmpty() } ?: filters?.categories.orEmpty()),
            areas = filters?.areas.orEmpty(),
            languages = filters?.languages.orEmpty(),
            years = filters?.years.orEmpty()
        )
    )
}
