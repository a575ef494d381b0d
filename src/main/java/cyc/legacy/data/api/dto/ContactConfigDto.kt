package cyc.legacy.data.api.dto

import unnamed.ContactConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactConfigDto(
    @SerialName("nav_name") val navigationLabel: String,
    @SerialName("title") val pageTitle: String,
    @SerialName("url") val targetUrl: String,
) {
    /**
     * Copies all three fields unchanged, and never checks that targetUrl is a well-formed URL.
     */
    fun toDomain(): ContactConfig = ContactConfig(
        navigationLabel = navigationLabel,
        pageTitle = pageTitle,
        targetUrl = targetUrl,
    )
}
