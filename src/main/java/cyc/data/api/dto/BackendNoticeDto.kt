/*
 * Decodes a backend notice from JSON, with defaults for absent fields, and maps it to the domain
 * Notice.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.Notice

@Serializable
internal data class BackendNoticeDto(
    val id: Int,
    val title: String = "",
    val content: String = "",
    val pinned: Boolean = false,
    @SerialName("create_time") val createTime: String? = null,
) {
    /**
     * Subtitle keeps the first 80 characters of content, or all of it when shorter; createTime
     * becomes epoch milliseconds.
     */
    fun toDomain() = Notice(
        id = id,
        title = title,
        subtitle = content.take(80),
        content = content,
        time = parseInstant(createTime).toEpochMilliseconds(),
        isPinned = pinned,
    )
}
