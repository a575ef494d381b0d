package cyc.core.player.internal

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import cyc.core.foundation.Loggable

import unnamed.DebugFlags

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

/**
 * URI resolver for the MPV playback core.
 *
 * Converts various URI formats into paths that libmpv can read directly.
 *
 * - Stream URIs are passed through unchanged.
 * - file:// URIs resolve to absolute paths, and Android assets copy into app-private storage.
 * - content:// URIs try real file paths, then file descriptors held by FileDescriptorManager to limit the FD count.
 * - Unreadable content URIs copy to temporary files, registered with FileDescriptorManager for cleanup.
 * - android.resource:// URIs convert to content:// URIs and resolve through the content:// strategy.
 *
 */
class MpvUriResolver(
    private val context: Context
) : Loggable {

    /**
     * Holds constants shared by every resolver instance.
     */
    companion object {
        /**
         * resolveUri lowercases the scheme before matching against this set, and a match returns
         * the URI string unchanged for libmpv to open itself.
         */
        private val STREAM_SCHEMES = setOf(
            "http", "https", "rtmp", "rtmps", "rtp", "rtsp",
            "mms", "mmst", "mmsh", "tcp", "udp", "lavf", "webdav"
        )
    }

    /**
     * One manager per resolver; descriptors and temp files it records stay alive until
     * releaseResources runs or the FD-count trimming closes them.
     */
    private val fdManager = FileDescriptorManager()

    /**
     * Resolve a URI to a path or address that MPV can open.
     *
     * Content URIs first try a real filesystem path, then fall back to a file
     * descriptor (fd:// or, when closeFd is set, fdclose://).
     */
    fun resolveUri(uri: Uri?, closeFd: Boolean = true): String? {
        // A null input is logged and yields null rather than throwing.
        if (uri == null) {
            warn("Received null URI")
            return null
        }

        // Any exception thrown inside a scheme branch is caught below and handed to
        // applyFallbackStrategies; a branch that returns null without throwing never reaches the
        // fallbacks.
        return try {
            // Matching uses the lowercased scheme, so "HTTP" or "File" behave like their lowercase
            // forms; a null scheme matches no branch and ends in the else branch.
            when (uri.scheme?.lowercase()) {
                "file" -> {
                    val path = uri.path
                    if (path != null && path.startsWith("/android_asset/")) {
                        resolveAssetPath(uri)
                    } else {
                        resolveFilePath(uri)
                    }
                }
                "content" -> resolveContentPath(uri, closeFd)
                in STREAM_SCHEMES -> uri.toString()
                "data" -> "data://${uri.schemeSpecificPart}"
                "android.resource" -> resolveResourcePath(uri, closeFd)
                "-" -> "-"
                else -> {
                    // An unknown scheme returns the URI path only when a file exists there,
                    // otherwise null.
                    warn("Unsupported URI scheme: ${uri.scheme}")
                    val path = uri.path
                    path?.takeIf { File(it).exists() }
                }
            }
        } catch (e: Exception) {
            error("Failed to convert URI: $uri", e)
            applyFallbackStrategies(uri, closeFd)
        }
    }

    /**
     * Copies an asset into filesDir/assets_cache, keeping its relative subpath, and returns the
     * copy's absolute path; an existing copy is reused without comparing it to the asset.
     */
    private fun resolveAssetPath(uri: Uri): String? {
        // substringAfter would return the whole path if the marker were missing, but resolveUri
        // only routes paths that start with /android_asset/ here.
        val assetPath = uri.path?.substringAfter("/android_asset/")

        if (assetPath.isNullOrEmpty()) {
            error("Invalid assets path: $uri")
            return null
        }

        if (DebugFlags.isEnabled) debug("Processing assets URI: $assetPath")

        // Copy asset to app-private storage for MPV to access
        val assetCacheDir = File(context.filesDir, "assets_cache")
        if (!assetCacheDir.exists()) assetCacheDir.mkdirs()

        val targetFile = File(assetCacheDir, assetPath)
        // Creates nested folders for assets such as clips/a.mp4 before the copy writes into them.
        targetFile.parentFile?.mkdirs()

        // A copy left by an earlier call counts as a cache hit, so later changes to the packaged
        // asset are not picked up.
        if (targetFile.exists()) {
            if (DebugFlags.isEnabled) debug("Using cached asset file: ${targetFile.absolutePath}")
            return targetFile.absolutePath
        }

        return try {
            context.assets.open(assetPath).use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output, bufferSize = 64 * 1024)
                }
            }
            if (DebugFlags.isEnabled) debug("Copied asset to: ${targetFile.absolutePath}")
            targetFile.absolutePath
        } catch (e: IOException) {
            error("Failed to copy asset file: $assetPath", e)
            // A partly written copy is deleted so that the exists() cache check above does not
            // later return a truncated file.
            if (targetFile.exists()) targetFile.delete()
            null
        } catch (e: Exception) {
            error("Unexpected error handling asset: $assetPath", e)
            null
        }
    }

    /**
     * Steps run in a fixed order: permission check, then a readable real path, then a descriptor;
     * a real path that exists but cannot be read is skipped in favour of the descriptor.
     */
    private fun resolveContentPath(uri: Uri, closeFd: Boolean): String? {
        // Reject URIs without read permission
        if (!hasUriPermission(uri)) {
            error("No permission to access URI: $uri")
            return null
        }

        // Try to get real file path first
        resolvePath(uri)?.takeIf { File(it).canRead() }?.let { path ->
            if (DebugFlags.isEnabled) debug("Using real path: $path")
            return path
        }

        // Fall back to file descriptor with proper cleanup
        return fdManager.acquireFileDescriptor(uri, closeFd)
    }

    private fun resolveResourcePath(uri: Uri, closeFd: Boolean): String? {
        return try {
            // Extract resource ID and build standard content:// URI
            val id = ContentUris.parseId(uri)
            val resourceUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(uri.authority)
                .appendPath(id.toString())
                .build()

            // When the content route yields nothing, the original android.resource URI is copied
            // instead, since openInputStream reads that scheme directly.
            resolveContentPath(resourceUri, closeFd) ?: copyToTempFile(uri)
        } catch (e: Exception) {
            error("Failed to handle resource URI: $uri", e)
            // Fallback to temporary file
            copyToTempFile(uri)
        }
    }

    data class FileDescriptorInfo(
        val pfd: ParcelFileDescriptor,
        val originalUri: Uri,
        val timestamp: Long
    )

    /**
     * Inner class so it can use the resolver's context and logging methods.
     */
    internal inner class FileDescriptorManager {
        private val descriptors = ConcurrentHashMap<String, FileDescriptorInfo>()
        /**
         * A plain mutable set, so each access goes through rwLock's write lock.
         */
        private val tempFiles = mutableSetOf<File>()

        // Guards descriptors and tempFiles
        private val rwLock = ReentrantReadWriteLock()

        /**
         * Runs the FD-count check before taking the lock; the cleanup it may start takes the same
         * reentrant write lock.
         */
        fun acquireFileDescriptor(uri: Uri, closeFd: Boolean): String? {
            checkFdLimit()

            // Only the write lock is ever used, so acquisitions, cleanup and release run one at a
            // time.
            return rwLock.write {
                try {
                    // A null descriptor from the resolver makes the whole call return null.
                    context.contentResolver.openFileDescriptor(uri, "r")?.let { pfd ->
                        val realPath = resolveFdPath(pfd)
                        // If /proc shows the descriptor points at a readable file, that path is
                        // returned and the descriptor closed at once, so nothing is tracked.
                        if (realPath != null && File(realPath).canRead()) {
                            pfd.close()
                            realPath // Real path, return directly
                        } else {
                            val fd = if (closeFd) pfd.detachFd() else pfd.fd
                            val fdPath = if (closeFd) {
                                "fdclose://$fd"
                            } else {
                                "fd://$fd"
                            }
                            if (!closeFd) {
                                // Track by fd path so releaseDescriptor can close it
                                descriptors[fdPath] = FileDescriptorInfo(
                                    pfd,
                                    uri,
                                    System.currentTimeMillis()
                                )
                            }

                            if (DebugFlags.isEnabled) {
                                debug("Acquired file descriptor: $fdPath")
                            }
                            fdPath
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // Only these three exception types are handled here; others, such as an
                    // IllegalArgumentException, propagate to resolveUri's catch and its fallbacks.
                    error("File not found: $uri", e)
                    null
                } catch (e: SecurityException) {
                    error("Security exception: $uri", e)
                    null
                } catch (e: IOException) {
                    error("IO exception: $uri", e)
                    null
                }
            }
        }

        /**
         * Directly acquire a file descriptor (fallback scenario)
         */
        fun acquireDirectFd(uri: Uri, closeFd: Boolean): String? {
            // Unlike acquireFileDescriptor, this skips the /proc real-path check and so never
            // returns a plain path.
            checkFdLimit()

            return rwLock.write {
                try {
                    // Try multiple modes
                    val modes = listOf("r", "rw", "rwt")

                    // Modes are tried in the order r, rw, rwt; the first that yields a descriptor
                    // wins, and a mode that throws is logged before the next is tried.
                    for (mode in modes) {
                        try {
                            context.contentResolver.openFileDescriptor(uri, mode)?.let { pfd ->
                                val fd = if (closeFd) pfd.detachFd() else pfd.fd
                                val fdPath = if (closeFd) {
                                    "fdclose://$fd"
                                } else {
                                    "fd://$fd"
                                }
                                if (!closeFd) {
                                    descriptors[fdPath] = FileDescriptorInfo(
                                        pfd,
                                        uri,
                                        System.currentTimeMillis()
                                    )
                                }

                                if (DebugFlags.isEnabled) {
                                    debug("Acquired file descriptor (direct): $fdPath with mode: $mode")
                                }
                                // This return leaves acquireDirectFd from inside the inline let
                                // and write blocks, and the write block still releases the lock.
                                return fdPath
                            }
                        } catch (e: Exception) {
                            warn("Failed with mode $mode", e)
                        }
                    }

                    // Reached when every mode threw or returned null.
                    null
                } catch (e: Exception) {
                    error("Direct FD acquisition failed: $uri", e)
                    null
                }
            }
        }

        /**
         * Thresholds count every descriptor of the process, not just tracked ones: with 850 open
         * only entries older than 5 minutes are closed, with 950 open those older than 30 seconds,
         * followed by the halving pass.
         */
        private fun checkFdLimit() {
            val count = countOpenFds()
            when {
                count > 900 -> {
                    error("Critical FD count: $count")
                    cleanupOldDescriptors(true) // Force aggressive cleanup
                }

                count > 800 -> {
                    warn("High FD count: $count")
                    cleanupOldDescriptors(false) // Regular cleanup
                }
            }
        }

        fun releaseAll() = rwLock.write {
            descriptors.values.forEach {
                try {
                    it.pfd.close()
                } catch (e: Exception) {
                    warn("Error closing descriptor", e)
                }
            }
            descriptors.clear()

            tempFiles.forEach {
                try {
                    it.delete()
                } catch (e: Exception) {
                    warn("Error deleting temp file", e)
                }
            }
            tempFiles.clear()
        }

        private fun cleanupOldDescriptors(force: Boolean) = rwLock.write {
            val now = System.currentTimeMillis()
            val timeout = if (force) 30_000L else 300_000L // 30 seconds vs 5 minutes

            // Keys are collected into a list first, so releasing happens after the filter pass
            // rather than during it.
            val toRemove = descriptors.entries
                .filter { now - it.value.timestamp > timeout }
                .map { it.key }

            toRemove.forEach { releaseDescriptor(it) }

            // If the force mode is not cleaned up enough, perform aggressive cleaning
            if (force && descriptors.size > 50) {
                // Sort by time and clean oldest half
                descriptors.entries
                    .sortedBy { it.value.timestamp }
                    .take(descriptors.size / 2)
                    .forEach { releaseDescriptor(it.key) }
            }
        }

        /**
         * An unlistable directory or any error yields 0, which keeps checkFdLimit from starting
         * any cleanup.
         */
        private fun countOpenFds(): Int {
            return try {
                val fdDir = File("/proc/self/fd")
                fdDir.listFiles()?.size ?: 0
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Parse the actual file path from the ParcelFileDescriptor.
         * Returns null when the descriptor does not map to a readable real file.
         */
        private fun resolveFdPath(pfd: ParcelFileDescriptor): String? {
            // canonicalFile follows the /proc/self/fd link to its target; a target that still lies
            // under /proc is rejected, so only real filesystem files count.
            return try {
                val fd = pfd.fd
                File("/proc/self/fd/$fd").canonicalFile.takeIf {
                    it.exists() && it.canRead() && !it.path.startsWith("/proc/")
                }?.absolutePath
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Register a temporary file to be deleted on release
         */
        fun registerTempFile(file: File) {
            // Recorded files are deleted only by releaseAll.
            rwLock.write {
                tempFiles.add(file)
            }
        }

        /**
         * Release the specified file descriptor
         */
        private fun releaseDescriptor(fdPath: String) {
            // Removing the entry before closing means a second release of the same key finds
            // nothing and closes nothing.
            rwLock.write {
                val info = descriptors.remove(fdPath)
                info?.let {
                    try {
                        it.pfd.close()
                        if (DebugFlags.isEnabled) debug("Released file descriptor: $fdPath")
                    } catch (e: IOException) {
                        warn("Error closing file descriptor", e)
                    }
                }
            }
        }
    }

    data class FileDescriptorStats(
        val activeCount: Int,
        val totalSystemCount: Int,
        val temporaryFileCount: Int
    )

    // Release all held descriptors and temporary files
    fun releaseResources() {
        fdManager.releaseAll()
    }

    /**
     * Copy a resource to a temporary file
     */
    private fun copyToTempFile(uri: Uri): String? {
        // A null stream returns null before any file is created; input.use closes the stream once
        // copying ends.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // Generate a unique filename
        val tempFile = File(
            context.cacheDir,
            "mpv_resource_${System.currentTimeMillis()}"
        )

        // On failure the partial file is deleted and null returned, whereas copyToTempFileWithType
        // rethrows.
        return try {
            input.use {
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output, bufferSize = 64 * 1024)
                }
            }

            // Register to the temporary file manager so it is deleted on release
            fdManager.registerTempFile(tempFile)
            tempFile.absolutePath
        } catch (e: Exception) {
            error("Failed to copy resource to temp file", e)
            tempFile.delete()
            null
        }
    }

    /**
     * Copy the resource to a temporary file (with file type detection)
     */
    private fun copyToTempFileWithType(uri: Uri): String? {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val mimeType = context.contentResolver.getType(uri)
        val extension = when {
            mimeType?.startsWith("video/") == true -> ".mp4"
            mimeType?.startsWith("audio/") == true -> ".mp3"
            else -> ""
        }

        val tempFile = File(context.cacheDir, "mpv_temp_${System.currentTimeMillis()}$extension")
        return try {
            input.use {
                FileOutputStream(tempFile).use { input.copyTo(it, bufferSize = 64 * 1024) }
            }
            fdManager.registerTempFile(tempFile)
            tempFile.absolutePath
        } catch (e: Exception) {
            tempFile.delete()
            // Rethrown so that applyFallbackStrategies logs it and returns null.
            throw e
        }
    }

    /**
     * Try alternative ways to open a URI after normal resolution failed
     */
    private fun applyFallbackStrategies(uri: Uri, closeFd: Boolean): String? {
        if (DebugFlags.isEnabled) debug("Applying fallback strategies for: $uri")

        // Matches the raw scheme case-sensitively, unlike resolveUri's lowercased dispatch, so a
        // scheme such as "Content" gets no fallback here.
        return when(uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                // Direct file descriptor access
                try {
                    // A null descriptor is turned into an exception so that the copy below runs
                    // both on failures and on nulls.
                    fdManager.acquireDirectFd(uri, closeFd)
                        ?: throw FileNotFoundException("No descriptor for $uri")
                } catch (e: Exception) {
                    warn("Direct FD access failed", e)
                    // Copy stream to temporary file
                    try {
                        copyToTempFileWithType(uri)
                    } catch (e: Exception) {
                        error("Copy to temp file failed", e)
                        null
                    }
                }
            }
            "file" -> {
                // Use FileProvider
                try {
                    // The file is reissued as a content URI through this app's FileProvider;
                    // getUriForFile throws for a file outside the provider's configured roots,
                    // which is caught below as null.
                    uri.path?.let { path ->
                        val file = File(path)
                        if (file.exists()) {
                            val fileUri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                file
                            )
                            resolveContentPath(fileUri, closeFd)
                        } else null
                    }
                } catch (e: Exception) {
                    error("FileProvider conversion failed", e)
                    null
                }
            }
            else -> {
                error("No fallback strategy for scheme: ${uri.scheme}")
                null
            }
        }
    }

    /**
     * Resolve regular file path
     */
    private fun resolveFilePath(uri: Uri): String? {
        val path = uri.path
        if (path == null) {
            error("File URI has null path: $uri")
            return null
        }

        // Uri.path is already decoded, so it is used as is
        val decodedPath = path

        // The path is looked up exactly as Uri.path returned it.
        val file = File(decodedPath)
        if (!file.exists()) {
            error("File does not exist: $decodedPath")
            return null
        }

        if (!file.canRead()) {
            error("File is not readable: $decodedPath")
            // Try opening using FileProvider
            return resolveViaFileProvider(file)
        }

        return decodedPath
    }

    /**
     * Access a file through a FileProvider content URI
     */
    private fun resolveViaFileProvider(file: File): String? {
        return try {
            val contentUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            resolveContentPath(contentUri, true)
        } catch (e: Exception) {
            error("Failed to access via content URI", e)
            null
        }
    }

    /**
     * Check read permission for the URI
     */
    private fun hasUriPermission(uri: Uri): Boolean {
        // Checks read access for this process's own pid and uid; a denial makes resolveContentPath
        // return null without trying descriptors.
        return context.checkUriPermission(
            uri,
            Process.myPid(),
            Process.myUid(),
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get the real file path behind a content URI, if the provider exposes one.
     */
    private fun resolvePath(uri: Uri): String? {
        // Order of checks: document URIs first, then the MediaStore authority, then a DATA column
        // query for any other provider.
        return when {
            DocumentsContract.isDocumentUri(context, uri) -> getDocumentPath(uri)
            uri.authority == MediaStore.AUTHORITY -> getMediaPath(uri)
            else -> queryDataPath(uri)
        }
    }

    /**
     * Resolve a Storage Access Framework document URI to a file path
     */
    private fun getDocumentPath(uri: Uri): String? {
        return try {
            when (uri.authority) {
                "com.android.providers.media.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Media document ids take the form type:id, so video:42 queries the video
                    // table for _id 42; an id without a colon throws on split[1], and the catch
                    // below turns that into null.
                    val split = docId.split(":")
                    val type = split[0]
                    val contentUri = when (type) {
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    queryDataPath(contentUri, "_id=?", arrayOf(split[1]))
                }

                "com.android.externalstorage.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val parts = docId.split(":")
                    // primary:Movies/a.mkv maps to the external storage directory plus
                    // /Movies/a.mkv, and a volume id such as 1234-ABCD:a.mkv maps to
                    // /storage/1234-ABCD/a.mkv; existence is not checked here but by canRead in
                    // resolveContentPath.
                    val storageType = parts[0]

                    when {
                        // Ordinary storage: "primary:path"
                        storageType.equals("primary", ignoreCase = true) ->
                            "${Environment.getExternalStorageDirectory()}/${parts[1]}"

                        // Home directory: "home:path"
                        docId.startsWith("home:") ->
                            "${Environment.getExternalStorageDirectory()}/Documents/${parts[1]}"

                        // External SD card: "XXXX-XXXX:path"
                        else -> "/storage/$storageType/${parts[1]}"
                    }
                }

                "com.android.providers.downloads.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A raw: id carries the path directly after its four-character prefix; a
                    // numeric id is looked up under public_downloads, and a non-numeric id returns
                    // null from getDocumentPath.
                    if (docId.startsWith("raw:")) {
                        docId.substring(4)
                    } else {
                        val contentUri = ContentUris.withAppendedId(
                            "content://downloads/public_downloads".toUri(),
                            docId.toLongOrNull() ?: return@getDocumentPath null
                        )
                        queryDataPath(contentUri)
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            error("Error getting path from document URI", e)
            null
        }
    }

    private fun getMediaPath(uri: Uri): String? = queryDataPath(uri)

    /**
     * Reads the DATA column of the first row only; a null or empty cursor yields null, and so does
     * a missing column, because getColumnIndexOrThrow throws and the catch below returns null.
     */
    private fun queryDataPath(
        uri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): String? {
        return try {
            context.contentResolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns.DATA),
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                } else null
            }
        } catch (e: Exception) {
            warn("Failed to query path", e)
            null
        }
    }
}
