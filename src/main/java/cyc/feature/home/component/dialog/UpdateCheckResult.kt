package cyc.feature.home.component.dialog

import cyc.data.api.AppVersion

/** How a check for a newer app version ended. */
sealed class UpdateCheckResult {
    data object InProgress : UpdateCheckResult()
    data object UpToDate : UpdateCheckResult()
    data class UpdateAvailable(val info: AppVersion) : UpdateCheckResult()
    data class Failure(val error: Throwable) : UpdateCheckResult()
}
