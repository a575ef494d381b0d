/*
 * Decodes one backend topic, where every field but id has a default, and maps it to Topic.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.Topic

/** A topic of the backend's topic list. */
@Serializable
data class BackendTopicDto(
    val id: Int,
    val name: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    val description: String = "",
    @SerialName("video_count") val videoCount: Int = 0,
) {
    /**
     * Copies each field unchanged; coverUrl is read from cover_url and videoCount from
     * video_count.
     */
    fun toTopic() = Topic(id = id, name = name, coverUrl = coverUrl, description = description, videoCount = videoCount)
}
