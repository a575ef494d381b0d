/*
 * Serializable video source, holding its code, display name and episode count.
 */
package cyc.data.domain

import kotlinx.serialization.Serializable

@Serializable data class PlaySource(
    val code: String,
    val name: String,
    val episodeCount: Int,
)
