package cyc.data.api.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * 功能模块信息
 *
 * 用于从API获取可用的功能模块列表和状态。
 *
 * @property moduleId 模块的唯一标识符。
 * @property displayName 模块的显示名称。
 * @property isEnabled 模块是否启用。
 */
@Serializable
data class ModuleInfoDto(

    /** 模块标识符 */
    @SerialName("id")
    val moduleId: String,

    /** 模块名称 */
    @SerialName("title")
    val displayName: String,

    /** 模块是否启用 */
    @SerialName("enabled")
    val isEnabled: Boolean,
)
