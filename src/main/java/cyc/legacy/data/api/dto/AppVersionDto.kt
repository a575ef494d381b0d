/*
 * Decodes an app-update JSON object whose short keys (code, name, title, desc, url, force) map
 * onto descriptive properties, then copies each value unchanged into the domain AppVersion.
 */
package cyc.legacy.data.api.dto

import cyc.legacy.domain.model.AppVersion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing force key decodes as false, while any other missing key makes decoding fail, because
 * only force has a default.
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
    fun toDomain(): AppVersion {
        return AppVersion(
            versionCode = versionCode,
            versionName = versionName,
            updateTitle = updateTitle,
            updateDescription = updateDescription,
            downloadUrl = downloadUrl,
            isForceUpdate = isForceUpdate
        )
    }
}
