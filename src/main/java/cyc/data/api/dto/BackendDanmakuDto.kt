/*
 * Backend danmaku record decoded with kotlinx.serialization; toDanmaku turns it into the domain
 * Danmaku as seen by a given viewer, filling any missing JSON field from its default.
 */
package cyc.data.api.dto

import androidx.compose.ui.graphics.Color
import cyc.data.domain.Danmaku
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class BackendDanmakuDto(
    val id: Int,
    @SerialName("user_id") val userId: Int = 0,
    val content: String = "",
    @SerialName("time_point") val timePoint: Double = 0.0,
    val color: Int = 0xFFFFFF,
    @SerialName("create_time") val createTime: String? = null,
) {
    /**
     * isOwn is true only when currentUserId equals the sender's userId.
     */
    fun toDanmaku(currentUserId: Int): Danmaku {
        // timePoint counts seconds, so 12.5 becomes a 12.5-second display offset.
        val time = timePoint.toDuration(DurationUnit.SECONDS)
        // Only the whole epoch seconds from parseInstant are kept.
        val created = parseInstant(createTime).epochSeconds.toDuration(DurationUnit.SECONDS)
        // OR-ing in 0xFF000000 makes the color fully opaque; the default 0xFFFFFF becomes
        // 0xFFFFFFFF, opaque white.
        return Danmaku(
            id = id.toLong(),
            userId = userId,
            content = content,
            color = Color(0xFF000000.toInt() or color), // the backend sends 0xRRGGBB
            displayTime = time,
            createTime = created,
            isOwn = currentUserId == userId,
        )
    }
}
