package cyc.core.ui

import androidx.compose.ui.graphics.vector.ImageVector
import unnamed.Icons

/**
 * The app's vector icon set, in four groups. Each icon is an extension on its group
 * (e.g. `Iconography.Actions.copyIcon`); the members below are the names the screens reach the
 * groups by.
 */
object Iconography {
    object Actions
    object Media
    object Nav
    object Status

    val actions get() = Actions
    val primary get() = Actions
    val secondary get() = Actions
    val media get() = Media
    val defaultSet get() = Status
    fun actions() = Actions
    fun standard() = Media
    fun nav() = Nav
    fun directional() = Nav
    fun iconSet() = Actions
    fun status() = Status
}

/** Icons the screens name by purpose. */
object IconCatalog {
    fun sponsorIcon(): ImageVector = Icons.Crown
}
