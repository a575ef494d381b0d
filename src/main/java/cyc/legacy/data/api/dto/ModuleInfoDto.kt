/*
 * Decodes a module entry from JSON and converts it into the ModuleInfo model.
 */
package cyc.legacy.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ModuleInfo

@Serializable
data class ModuleInfoDto(
    @SerialName("id")
    val moduleId: String,
    @SerialName("title")
    val displayName: String,
    @SerialName("enabled")
    val isEnabled: Boolean
) {
    /**
     * Copies each field one-to-one, so title becomes name and enabled becomes isActive.
     */
    fun toModuleInfo() = ModuleInfo(id = moduleId, name = displayName, isActive = isEnabled)
}
