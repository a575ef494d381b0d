/*
 * Decodes a play source and maps it to PlaySource.
 */
package cyc.data.api.dto

import cyc.data.domain.PlaySource
import kotlinx.serialization.Serializable

@Serializable
data class BackendPlayFromDto(
    val code: String = "",
    val title: String = "",
    val count: Int = 0,
) {
    /**
     * A blank title falls back to the code as the name.
     */
    fun toDomain(): PlaySource = PlaySource(code = code, name = title.ifBlank { code }, episodeCount = count)
}
