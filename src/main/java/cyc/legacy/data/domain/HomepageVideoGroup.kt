/*
 * Decodes a homepage section from JSON with kotlinx.serialization. A group carries its category
 * fields, a view-more request type and its nested video entries, with @SerialName mapping each
 * JSON key to a property. No property has a default, so every key must be present.
 */
package cyc.legacy.data.domain

import cyc.legacy.data.api.dto.ViewMoreTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomepageVideoGroup(
    @SerialName("id")
    val categoryId: Int,
    @SerialName("name")
    val categoryName: String,
    @SerialName("type_id")
    val categoryTypeId: Int,
    @SerialName("more_req_type")
    val viewMoreType: ViewMoreTypeDto,
    @SerialName("vlist")
    val videoList: List<HomepageVideo>
){
    /**
     * Each entry's "type_id" is held as ULong, while the group's is Int. Actors and tags each stay
     * one unsplit string.
     */
    @Serializable
    data class HomepageVideo(
        @SerialName("vod_id")
        val videoId: Int,
        @SerialName("name")
        val title: String,
        @SerialName("pic")
        val coverUrl: String,
        @SerialName("type_id")
        val categoryId: ULong,
        @SerialName("remarks")
        val remarks: String,
        @SerialName("actor")
        val actors: String,
        @SerialName("year")
        val releaseYear: String,
        @SerialName("area")
        val region: String,
        @SerialName("class")
        val tags: String
    )
}
