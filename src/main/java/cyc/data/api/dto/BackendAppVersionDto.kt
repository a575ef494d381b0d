package cyc.data.api.dto

/** The latest-version reply of /app/version has the keys of [AppVersionDto]. */
typealias BackendAppVersionDto = AppVersionDto
