/*
 * Decodes a danmaku record from JSON and turns it into the domain Danmaku. mapped() must run in a
 * coroutine because it waits for the first value of an app-wide flow.
 */
package cyc.legacy.data.api.dto

import androidx.compose.ui.graphics.Color
import cyc.legacy.data.domain.Danmaku
import cyc.legacy.data.domain.DanmakuMode
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import unnamed.AppModule
import unnamed.ColorSerializer

/**
 * Only user_ip has a default, so it may be absent from the JSON; every other key is required.
 */
@Serializable
data class DanmakuDto(
    val id: Int,
    @SerialName("user_id") val userId: Int,
    @SerialName("user_ip") val userIp: String = "",
    val content: String,
    @Serializable(ColorSerializer::class) val color: Color,
    @SerialName("v_time") val vTime: String,
    @SerialName("create_time") val createTime: Long,
) {
    /**
     * vTime arrives as text seconds: "12.5" becomes 12.5 seconds, and unparseable text becomes
     * zero. createTime is read as whole seconds, and every item gets Rolling mode.
     */
    suspend fun mapped() = Danmaku(
        id,
        userId,
        content,
        color,
        DanmakuMode.Rolling,
        (vTime.toDoubleOrNull() ?: 0.0).seconds,
        createTime.seconds,
        // marks danmaku whose sender matches the id emitted by the app's flow
        isSelf = AppModule.get().danmakuFlow().first() == userId,
    )
}
