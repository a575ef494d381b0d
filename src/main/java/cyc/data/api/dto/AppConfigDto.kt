/*
 * Top-level app configuration from API JSON, grouping the module list, contact settings and
 * payment settings.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigDto(
    @SerialName("module") val modules: List<ModuleInfoDto>,
    @SerialName("contact") val contactInfo: ContactConfigDto,
    @SerialName("pay") val paymentConfig: PayConfigDto
)
