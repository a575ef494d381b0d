package cyc.data.api.dto

import cyc.data.api.AppVersion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON object without the force key still decodes, with isForceUpdate false.
 */
@Serializable
data class AppVersionDto(
    @SerialName("code") val versionCode: Long,
    @SerialName("name") val versionName: String,
    @SerialName("title") val updateTitle: String,
    @SerialName("desc") val updateDescription: String,
    @SerialName("url") val downloadUrl: String,
    @SerialName("force") val isForceUpdate: Boolean = false
) {
    fun toDomain() = AppVersion(
        versionCode = versionCode,
        versionName = versionName,
        updateTitle = updateTitle,
        updateDescription = updateDescription,
        downloadUrl = downloadUrl,
        isForceUpdate = isForceUpdate,
    )
}
