/*
 * Serializable contact entry that maps JSON keys nav_name, title and url to a label, title and
 * link.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactConfigDto(
    @SerialName("nav_name") val navigationLabel: String,
    @SerialName("title") val pageTitle: String,
    @SerialName("url") val targetUrl: String
)
