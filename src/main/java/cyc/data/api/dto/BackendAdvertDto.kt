/*
 * Decodes a backend advert record, where every field but id may be absent and defaults, and
 * converts it to an Advert, passing the start and end time strings through parseInstant into epoch
 * milliseconds.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import unnamed.Advert

@Serializable
data class BackendAdvertDto(
    @SerialName("id") val id: Int,
    @SerialName("name") val name: String = "",
    @SerialName("position") val position: String = "",
    @SerialName("content") val content: String = "",
    @SerialName("action_type") val actionType: String = "",
    @SerialName("action_value") val actionValue: String = "",
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    @SerialName("config") val config: JsonObject = JsonObject(emptyMap())
) {
    // The config key that is read depends on the advert's position.
    fun getPriority(): Int = when (position) {
        "pre_play" -> findIntConfig(config, "probability")
        "video_download" -> findIntConfig(config, "reward_download_count")
        "reward_video" -> findIntConfig(config, "reward_no_ad_hours")
        else -> findIntConfig(config, "legacy_time")
    } ?: 0

    /**
     * Advert.position gets getPriority's number, not the position string: a reward_video advert
     * yields its reward_no_ad_hours config value, any unlisted position reads legacy_time, and a
     * null lookup gives 0.
     */
    fun toAdvert() = Advert(
        advertId = id,
        name = name,
        showTime = parseInstant(startTime).toEpochMilliseconds(),
        endTime = parseInstant(endTime).toEpochMilliseconds(),
        imgUrl = content,
        actionType = actionType.toActionType(),
        actionValue = actionValue,
        position = getPriority()
    )
}
