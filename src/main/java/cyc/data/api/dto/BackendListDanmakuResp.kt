/*
 * Backend danmaku list response; items and count take defaults when absent.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendListDanmakuResp(
    val items: List<BackendDanmakuDto?> = emptyList(),
    val count: Int = 0,
)
