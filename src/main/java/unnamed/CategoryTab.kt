package unnamed

/** A zone of the discover page, with the filter values it offers. */
data class CategoryTab(
    val id: Int,
    val name: String,
    val filters: VideoZoneFilters,
)

data class VideoZoneFilters(
    val tags: List<String>,
    val areas: List<String>,
    val languages: List<String>,
    val years: List<String>,
)
