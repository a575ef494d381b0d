/*
 * Both lookups query this app's own package with no flags and turn any exception into a fallback
 * value rather than throwing.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version, as the package manager reports it. */
object AppInfo {
    @JvmStatic
    fun getVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()

    /**
     * A failed lookup returns 0L, while PackageInfoCompat supplies the long version code on every
     * API level.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        runCatching { PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)) }.getOrDefault(0L)
}
