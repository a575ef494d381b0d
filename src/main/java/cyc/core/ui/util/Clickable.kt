/*
 * Wraps Compose's clickable so that a click shows no press feedback unless an indication is passed
 * in. The same modifier is also exposed under many names that take only enabled and onClick.
 * clickableShell gives its own feedback: it collects the pressed state of an interaction source it
 * owns and paints a background while pressed.
 */
package cyc.core.ui.util

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.clickable as foundationClickable

/**
 * The app's click modifier: Compose's clickable with no press indication unless one is given. The
 * other names below are the same modifier under the names the screens use.
 */
fun Modifier.clickable(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = foundationClickable(interactionSource, indication, enabled, role = role, onClick = onClick)

/**
 * Each alias forwards only enabled and onClick (clickableItem calls the flag enable), so role,
 * indication and interaction source keep their defaults and there is no press feedback.
 */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.tappable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.pressable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.touchClick(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.simpleClickable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.customClickable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)
fun Modifier.clickableItem(enable: Boolean = true, onClick: () -> Unit) = clickable(enabled = enable, onClick = onClick)
fun Modifier.clickableWithLocalStop(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled = enabled, onClick = onClick)

/** A click area that fills with [pressedContainerColor] while pressed. */
fun Modifier.clickableShell(pressedContainerColor: Color, enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // Remembered so that one source feeds both the pressed-state collection and the clickable
    // below; a fresh source on each recomposition would lose the pressed state.
    val source = remember { MutableInteractionSource() }
    // True from press until release or cancel; each change recomposes to add or drop the
    // background.
    val pressed by source.collectIsPressedAsState()
    (if (pressed) background(pressedContainerColor) else this).clickable(enabled, source, onClick = onClick)
}
