/*
 * Holds one announcement decoded from API JSON, including a pin flag.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys "intro", "create_time" and "is_top" map to summary, createTimeMillis and isPinned.
 */
@Serializable
data class AnnouncementDto(
    val id: Int,
    val title: String,
    @SerialName("intro") val summary: String, // 概要文
    val content: String, // 正文
    @SerialName("create_time") val createTimeMillis: Long,
    @SerialName("is_top") val isPinned: Boolean,
    val markdown: String
)
