package cyc.core.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import cyc.core.ui.component.PopupHostLocal
import cyc.core.ui.modifier.ContextMenuState
import cyc.core.ui.modifier.LocalContextMenu
import cyc.core.ui.util.findActivity
import unnamed.LocalSystemBarsController
import unnamed.PopupHostState
import unnamed.SystemBarsDefaults
import unnamed.WindowSystemBarsController

/** The colour scheme in force; [CycTheme] provides it. */
object ColorSchemeLocal {
    internal val provided: ProvidableCompositionLocal<ColorScheme> = staticCompositionLocalOf { ColorScheme.light }

    val current: ColorScheme
        @Composable @ReadOnlyComposable get() = provided.current

    fun local(): CompositionLocal<ColorScheme> = provided

    fun localColorScheme(): CompositionLocal<ColorScheme> = provided
}

typealias LocalColorScheme = ColorSchemeLocal
typealias LocalAppColorScheme = ColorSchemeLocal

/** The colour of content (text, icons) on the current background; Material's own local. */
val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor

/** The text style of the app's texts; Material's own local, which Material's text reads. */
object AppText {
    fun localTextStyle(): ProvidableCompositionLocal<TextStyle> = androidx.compose.material3.LocalTextStyle
}

/** The content colour that goes with a container colour of the scheme; other containers keep the current one. */
@Composable
@ReadOnlyComposable
fun contentColorFor(containerColor: Color): Color {
    val scheme = ColorSchemeLocal.current
    return when (containerColor) {
        scheme.primary -> scheme.onPrimary
        scheme.surface, scheme.surfaceVariant, scheme.surfaceContainer, scheme.surfaceElevated, scheme.background -> scheme.onSurface
        else -> LocalContentColor.current
    }
}

/**
 * The app's theme: provides the colour scheme, the content colour and text style, the popup host
 * the context menu and the window's system bars controller, and draws the open popups and menu above [content].
 */
@Composable
fun CycTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val scheme = if (darkTheme) ColorScheme.dark else ColorScheme.light
    val popupHost = remember { PopupHostState() }
    val contextMenu = remember { ContextMenuState() }
    val activity = LocalContext.current.findActivity()
    val systemBars = remember(activity) { activity?.let(::WindowSystemBarsController) ?: SystemBarsDefaults.controller }
    CompositionLocalProvider(
        ColorSchemeLocal.provided provides scheme,
        LocalContentColor provides scheme.onSurface,
        AppText.localTextStyle() provides AppTypography.body,
        PopupHostLocal provides popupHost,
        LocalContextMenu provides contextMenu,
        LocalSystemBarsController provides systemBars,
    ) {
        Box(Modifier.fillMaxSize()) {
            content()
            popupHost.RenderActivePopups()
            contextMenu.renderActiveMenu()
        }
    }
}
