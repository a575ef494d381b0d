package cyc.feature.player.component.anime

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import cyc.core.ui.Iconography

/** The chevron after a section's "more" label. */
fun Iconography.Actions.chevronRight() = Icons.AutoMirrored.Filled.KeyboardArrowRight

/** Whether the user's group membership (a paid one) is still running; its end is in seconds. */
fun cyc.data.domain.UserInfo.isVip(): Boolean = group.endTime * 1000 > System.currentTimeMillis()
