package unnamed

import java.util.Locale

/** A transfer rate for display: 512 gives "512 B/s", 1536 "1.5 KB/s", 2621440 "2.5 MB/s". */
fun formatByteRate(bytesPerSecond: Long): String = when {
    bytesPerSecond < 1024 -> "$bytesPerSecond B/s"
    bytesPerSecond < 1024 * 1024 -> String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024.0)
    else -> String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024.0 * 1024))
}
