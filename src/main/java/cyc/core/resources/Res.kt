@file:OptIn(InternalResourceApi::class)

package cyc.core.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/** Where the app's Compose resources lie in the assets, as the Compose resources plugin places them. */
internal const val RES_PATH = "composeResources/cyc.core.resources/"

/**
 * The app's Compose resources, in the form the Compose resources plugin generates: strings
 * (ResourceStrings.kt), drawables and raw files, read by org.jetbrains.compose.resources.
 */
object Res {
    /** Reads a raw file under files/, e.g. "files/empty_animation.json". */
    suspend fun readBytes(path: String): ByteArray = readResourceBytes(RES_PATH + path)

    fun getUri(path: String): String = getResourceUri(RES_PATH + path)

    object string

    object drawable
}

private fun drawable(name: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(setOf(), RES_PATH + "drawable/$name.png", -1, -1)))

val Res.drawable.default_avatar: DrawableResource get() = drawable("default_avatar")
val Res.drawable.super_resolution_sample: DrawableResource get() = drawable("super_resolution_sample")
