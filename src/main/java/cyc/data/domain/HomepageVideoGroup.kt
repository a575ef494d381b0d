/*
 * Decodes one homepage category group with kotlinx.serialization, mapping short JSON keys onto
 * readable property names; each group holds its videos.
 */
package cyc.data.domain

import cyc.data.api.dto.ViewMoreTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of these five keys is absent.
 */
@Serializable
data class HomepageVideoGroup(
    @SerialName("id") val categoryId: Int,
    @SerialName("name") val categoryName: String,
    @SerialName("type_id") val categoryTypeId: Int,
    @SerialName("more_req_type") val viewMoreType: ViewMoreTypeDto,
    @SerialName("vlist") val videoList: List<HomepageVideo>,
) {
    /**
     * Only description may be missing and then becomes null; remarks uses its own name as key.
     */
    @Serializable
    data class HomepageVideo(
        @SerialName("vod_id") val videoId: Int,
        @SerialName("name") val title: String,
        @SerialName("pic") val coverUrl: String,
        @SerialName("type_id") val categoryId: ULong,
        val remarks: String,
        @SerialName("actor") val actors: String,
        @SerialName("year") val releaseYear: String,
        @SerialName("area") val region: String,
        @SerialName("class") val tags: String,
        val description: String? = null,
    )
}
