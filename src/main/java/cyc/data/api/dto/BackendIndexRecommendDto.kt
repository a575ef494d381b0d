/*
 * Converts one deserialized backend homepage recommendation block into a domain
 * HomepageVideoGroup, mapping its link type to a view-more kind and dropping null video cards.
 */
package cyc.data.api.dto

import cyc.data.domain.HomepageVideoGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 后端首页推荐分块。
 */
@Serializable
data class BackendIndexRecommendDto(
    val id: Int,
    val name: String = "",
    @SerialName("link_type") val linkType: String = "zone",
    @SerialName("zone_id") val zoneId: Int? = null,
    val videos: List<BackendVideoCardDto?> = emptyList(),
) {
    fun toHomepageVideoGroup(): HomepageVideoGroup {
        val zone = zoneId ?: 0
        // Any value other than "none" or "list", including unknown ones, falls back to ZONE.
        val moreType = when (linkType) {
            "none" -> ViewMoreTypeDto.NONE
            "list" -> ViewMoreTypeDto.LIST
            else -> ViewMoreTypeDto.ZONE
        }
        return HomepageVideoGroup(
            categoryId = id,
            categoryName = name,
            categoryTypeId = zone,
            viewMoreType = moreType,
            videoList = videos.mapNotNull { it?.toHomepageVideo() },
        )
    }
}
