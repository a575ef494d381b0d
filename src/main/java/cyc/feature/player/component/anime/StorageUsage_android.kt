package cyc.feature.player.component.anime

import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContextProvider
import unnamed.StorageUsage

/**
 * Runs on the IO dispatcher; any exception gives null instead of propagating.
 */
actual suspend fun queryDownloadStorageUsage(): StorageUsage? = withContext(Dispatchers.IO) {
    runCatching {
        val context = AppContextProvider.application.applicationContext
        val filesDir = context.filesDir
        val stat = StatFs(filesDir.absolutePath)
        
        // Blocks times block size, e.g. 1,000,000 × 4096 = 4,096,000,000 bytes.
        StorageUsage(
            totalBytes = stat.blockCountLong * stat.blockSizeLong,
            freeBytes = stat.availableBlocksLong * stat.blockSizeLong
        )
    }.getOrNull()
}
