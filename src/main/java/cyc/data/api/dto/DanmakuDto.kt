/*
 * Decodes one danmaku record from snake_case JSON and turns it into a domain Danmaku, always in
 * rolling mode, marking whether the signed-in user posted it.
 */
package cyc.data.api.dto

import androidx.compose.ui.graphics.Color
import cyc.data.domain.Danmaku
import cyc.data.domain.DanmakuMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.ColorSerializer
import unnamed.ServiceLocator
import unnamed.firstValue

@Serializable
data class DanmakuDto(
    val id: Int,
    @SerialName("user_id") val userId: Int,
    @SerialName("user_ip") val userIp: String = "",
    val content: String,
    @Serializable(with = ColorSerializer::class) val color: Color,
    @SerialName("v_time") val vTime: String,
    @SerialName("create_time") val createTime: Long,
) {
    /**
     * Suspends to read the first user id from the flow for the ownership check.
     */
    suspend fun toDanmaku(): Danmaku {
        // A vTime that is not numeric becomes zero seconds; shifting the packed Compose color
        // right by 32 keeps the upper half, where sRGB colors hold ARGB.
        return Danmaku(
            daid = id.toLong(),
            userId = userId,
            text = content,
            argb = (color.value shr 32).toLong(),
            mode = DanmakuMode.Rolling,
            displayTime = (vTime.toDoubleOrNull() ?: 0.0).toDuration(DurationUnit.SECONDS),
            publishTime = createTime.toDuration(DurationUnit.SECONDS),
            // Marks danmaku posted by the currently signed-in user
            isOwn = ServiceLocator.get().userIdFlow().firstValue() == userId
        )
    }
}
