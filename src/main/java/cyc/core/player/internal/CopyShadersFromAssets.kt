/*
 * Copies each entry under the "shaders" asset folder into shadersDir, skipping names that already
 * exist there, and returns quietly if the listing is null. A failed copy deletes its file and
 * rethrows, so the outer catch reports it through player.error and skips the remaining entries.
 */
package cyc.core.player.internal

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal fun copyShadersFromAssets(context: Context, shadersDir: File, player: MpvPlayer) {
    try {
        val assetManager = context.assets
        val shaderFiles = assetManager.list("shaders") ?: return

        for (shaderFileName in shaderFiles) {
            val targetFile = File(shadersDir, shaderFileName)

            if (!targetFile.exists()) {
                try {
                    assetManager.open("shaders/$shaderFileName").use { inputStream ->
                        FileOutputStream(targetFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                } catch (e: IOException) {
                    // Without this, a truncated file would pass the exists check on the next run
                    // and never be recopied.
                    targetFile.delete()
                    throw e
                }
            }
        }
    } catch (e: IOException) {
        player.error("copyShadersFromAssets: Failed to copy shaders from assets", e)
    }
}
