/*
 * Holds update-dialog state for one app build and compares it with the latest version that the
 * remote service reports for the platform. A check that succeeds sets the stored update info and
 * the availability flag, and isStillValid and dismiss clear them unless the update is forced.
 * updateInfo and checking are Compose state; updateAvailable is a plain field.
 */
package cyc.feature.home.component.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.data.api.AppApi
import java.util.concurrent.CancellationException
import unnamed.LinkLauncher
import cyc.data.api.AppVersion as VersionInfo

class UpdateDialogState(
    private val currentVersionCode: Long,
    private val currentVersionName: String,
    private val platform: String,
    updateAvailable: Boolean
) {
    @get:JvmName("updateInfoValue") @set:JvmName("updateInfoValue")
    private var updateInfo by mutableStateOf<VersionInfo?>(null)
        private set

    private var updateAvailable = updateAvailable
        private set

    @set:JvmName("checkingValue")
    private var checking by mutableStateOf(false)

    fun getCurrentVersionName() = currentVersionName
    fun isUpdateAvailable() = updateAvailable
    fun getUpdateInfo() = updateInfo

    suspend fun checkForUpdate(): UpdateCheckResult {
        // A call made while a check is running returns InProgress instead of starting a second
        // request.
        if (isChecking()) return UpdateCheckResult.InProgress
        return performCheck()
    }

    private fun setChecking(value: Boolean) {
        checking = value
    }

    fun isChecking() = checking

    private suspend fun performCheck(): UpdateCheckResult {
        setChecking(true)
        // Cancellation is rethrown so a cancelled caller is not reported as Failure; any other
        // error, including one from getOrThrow, becomes Failure, and finally resets checking in
        // every case.
        return try {
            val info = AppApi.getLatestVersion(platform).getOrThrow()
            applyCheckResult(info)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UpdateCheckResult.Failure(e)
        } finally {
            setChecking(false)
        }
    }

    private fun applyCheckResult(info: VersionInfo): UpdateCheckResult {
        // The comparison is strict: current 41 with latest 42 reports an update, while 41 with 41
        // gives UpToDate and clears stored info.
        val hasUpdate = info.versionCode > currentVersionCode
        setUpdateInfo(if (hasUpdate) info else null)
        updateAvailable = hasUpdate
        return if (hasUpdate) {
            setUpdateInfo(info)
            UpdateCheckResult.UpdateAvailable(info)
        } else {
            UpdateCheckResult.UpToDate
        }
    }

    private fun setUpdateInfo(info: VersionInfo?) {
        updateInfo = info
    }

    fun isStillValid(): Boolean {
        val info = getUpdateInfo() ?: return false
        val link = info.downloadUrl.takeIf { it?.isNotBlank()?:false } ?: return false
        // Uses the result of LinkLauncher.launch, or false if it throws; on true, non-forced info
        // is cleared.
        val validation = runCatching { LinkLauncher.launch(link, true) }
            .getOrDefault(false)
        if (validation && getUpdateInfo()?.isForceUpdate != true) {
            updateAvailable = false
            setUpdateInfo(null)
        }
        return validation
    }

    fun dismiss() {
        // Forced updates cannot be dismissed; the state is left unchanged.
        if (getUpdateInfo()?.isForceUpdate == true) return
        updateAvailable = false
        setUpdateInfo(null)
    }
}
