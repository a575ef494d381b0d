/*
 * Backend favorite record, optionally carrying an embedded video card, converted into the app's
 * CollectionInfoDto.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BackendFavoriteDto(
    val id: Int = 0,
    @SerialName("video_id") val videoId: Int = 0,
    val category: String = "",
    val video: BackendVideoCardDto? = null,
) {
    /**
     * userId and collectTime are fixed at 0, actor is empty and playHistory is null. A null video
     * gives empty strings and episodeCount -1. Categories are comma-joined, so ["Action","Drama"]
     * becomes "Action,Drama".
     */
    fun toCollectionInfo(): CollectionInfoDto {
        val v = video
        return CollectionInfoDto(
            id = id,
            userId = 0,
            vodId = videoId,
            collectTime = 0L,
            name = v?.title ?: "",
            pic = v?.coverUrl ?: "",
            area = v?.area ?: "",
            year = v?.year?.toString() ?: "",
            remarks = v?.remarks ?: "",
            actor = "",
            vodClass = v?.categories?.joinToString(",") ?: "",
            collectType = toCollectionType(category),
            playHistory = null,
            episodeCount = v?.total ?: -1L,
        )
    }
}
