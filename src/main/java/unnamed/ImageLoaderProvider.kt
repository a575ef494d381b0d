/*
 * Hands composables coil's app-wide ImageLoader for the current platform context; get() simply
 * forwards to imageLoader().
 */
package unnamed

import androidx.compose.runtime.Composable
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.compose.LocalPlatformContext

/** The app's image loader: coil's singleton. */
object ImageLoaderProvider {
    @Composable
    fun imageLoader(): ImageLoader = SingletonImageLoader.get(LocalPlatformContext.current)

    @Composable
    fun get(): ImageLoader = imageLoader()
}
