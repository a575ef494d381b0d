/*
 * Immutable toast description: message text, display duration and icon.
 */
package unnamed

import cyc.core.foundation.event.ToastIcon
import kotlin.time.Duration

data class ToastData(
    val message: String,
    val duration: Duration,
    val icon: ToastIcon,
)
