/*
 * Decodes a login reply; user stays raw JSON and may be absent, defaulting to null.
 */
package cyc.data.backend.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class LoginResponseDto(
    val token: String,
    @SerialName("expires_at")
    val expiresAt: String,
    val user: JsonElement? = null,
)
