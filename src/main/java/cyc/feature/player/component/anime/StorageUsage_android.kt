/*
 * Reads the total and available bytes of the filesystem that holds the app's files directory,
 * working on the IO dispatcher. Each figure is a block count times the block size, and any
 * exception yields null.
 */
package cyc.feature.player.component.anime

import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApplicationHolder
import unnamed.StorageUsage

suspend fun queryDownloadStorageUsage(): StorageUsage? = withContext(Dispatchers.IO) {
    runCatching {
        val context = ApplicationHolder.application.applicationContext
        val filesDir = context.filesDir
        val stat = StatFs(filesDir.absolutePath)
        
        StorageUsage(
            stat.blockCountLong * stat.blockSizeLong,
            stat.availableBlocksLong * stat.blockSizeLong
        )
    }.getOrNull()
}
