package cyc.data.api

/** The latest app version the backend offers, and whether updating is required. */
data class AppVersion(
    val versionCode: Long,
    val versionName: String,
    val updateTitle: String,
    val updateDescription: String,
    val downloadUrl: String?,
    val isForceUpdate: Boolean,
)
