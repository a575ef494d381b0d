/*
 * Decodes a token refresh reply; expiry arrives as text under expires_at.
 */
package cyc.data.backend.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenRefreshResponseDto(
    val token: String,
    @SerialName("expires_at")
    val expiresAt: String,
)
