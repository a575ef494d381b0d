/*
 * Window-level helpers: an interface for the system bars, a brightness holder that keeps its value
 * in Compose state and writes it to the Activity's window, and a walk from any Context out to its
 * Activity.
 */
package cyc.core.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

/** How hidden system bars come back. */
enum class SystemBarsBehavior { Default, TransientBarsBySwipe }

/** Shows, hides and tints the window's system bars (unnamed.WindowSystemBarsController does it for an Activity). */
interface SystemBarsController {
    fun setLightStatusBars()
    fun clearLightStatusBars()
    fun isLightStatusBars(): Boolean
    fun setLightNavigationBars()
    fun clearLightNavigationBars()
    fun showSystemBars()
    fun hideSystemBars(behavior: SystemBarsBehavior = SystemBarsBehavior.TransientBarsBySwipe)
}

/** The window's screen brightness (0..1; below 0 the system setting). */
class BrightnessController(private val activity: Activity?) {
    /**
     * Starts from the window's screenBrightness when it is 0 or more. A negative value (the system
     * setting), or no Activity, starts the state at 0.5 without writing that to the window.
     */
    val brightness: MutableFloatState =
        mutableFloatStateOf(activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f)

    fun setBrightness(value: Float) {
        // Clamps first, so 1.4 becomes 1.0 and -0.2 becomes 0.0; this method can never hand
        // brightness back to the system setting.
        brightness.floatValue = value.coerceIn(0f, 1f)
        val window = activity?.window ?: return
        window.attributes = window.attributes.apply { screenBrightness = brightness.floatValue }
    }
}

@Composable
fun rememberBrightnessController(): BrightnessController {
    val context = LocalContext.current
    return remember(context) { BrightnessController(context.findActivity()) }
}

/**
 * Unwraps ContextWrapper layers until it finds an Activity, and returns null when the chain ends
 * at anything else.
 */
internal tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** A comment's text as styled text. */
fun String.toRichText(): AnnotatedString = AnnotatedString(this)
