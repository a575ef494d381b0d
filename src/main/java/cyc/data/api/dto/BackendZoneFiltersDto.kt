/*
 * Holds five string lists of zone filter options from JSON; any list missing from the input
 * becomes empty instead of failing.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendZoneFiltersDto(
    val tags: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    val areas: List<String> = emptyList(),
    val languages: List<String> = emptyList(),
    val years: List<String> = emptyList(),
)
