/*
 * Gathers small design helpers the screens import from this package. Most are forwarders that
 * expose menu parts, indications, paging containers, dialogs, haze blur and constraint modifiers
 * under the names callers use, passing their arguments straight on. The logic of its own is an
 * angled linear gradient brush, a cropped, rounded cover image, a section header and a link text.
 * It also holds the window-width rules: wide from 600 dp, with two grid columns on a phone and
 * three on a wide window.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil3.compose.AsyncImage
import dev.chrisbanes.haze.hazeSource as hazeSourceOf
import cyc.core.ui.ColorSchemeLocal
import cyc.core.ui.Iconography
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.modifier.ConstrainedSizeElement
import cyc.core.ui.util.clickable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** The menu parts (MenuComponents.kt) under the object the comment menu calls them through. */
object MenuComponents {
    /**
     * Each member names its target with the package prefix; an unqualified call of the same name
     * inside the object would resolve to the member and call itself.
     */
    @Composable
    fun MenuContainer(modifier: Modifier = Modifier, hazeState: HazeState, containerColor: Color = ColorSchemeLocal.current.surface, content: @Composable ColumnScope.() -> Unit) =
        unnamed.MenuContainer(modifier, hazeState, containerColor, content)

    /**
     * Arguments pass through in the same order, so icon, enabled and selected mean what they mean
     * in the top-level MenuItem.
     */
    @Composable
    fun MenuItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector? = null, enabled: Boolean = true, selected: Boolean = false) =
        unnamed.MenuItem(text, onClick, modifier, icon, enabled, selected)

    @Composable
    fun MenuDivider(modifier: Modifier = Modifier) = unnamed.MenuDivider(modifier)

    @Composable
    fun MenuGroupDivider(modifier: Modifier = Modifier) = unnamed.MenuGroupDivider(modifier)
}

/** A linear gradient across the drawn area at [degrees] (0 = left to right, 90 = top to bottom). */
fun Brush.Companion.angledLinearGradient(vararg colorStops: Pair<Float, Color>, angle: Float = 0f, degrees: Float = angle): Brush =
    object : ShaderBrush() {
        // The gradient line passes through the centre along the angle. Its half-length is the half
        // box projected onto the direction, so the end stops fall on the outermost corners. For
        // 200 x 100 at 0 degrees, dx = 1, dy = 0 and half = 100, giving a line from (0, 50) to
        // (200, 50). At 90 degrees half = 50, giving a line from (100, 0) to (100, 100).
        override fun createShader(size: Size): Shader {
            // degrees, which defaults to angle, is the value used here, so a caller can set the
            // direction with either argument.
            val rad = Math.toRadians(degrees.toDouble())
            val dx = cos(rad).toFloat()
            val dy = sin(rad).toFloat()
            val half = (abs(size.width * dx) + abs(size.height * dy)) / 2
            val center = Offset(size.width / 2, size.height / 2)
            // The colours and their positions are split out of the pairs in the order given; the
            // positions are fractions along the line.
            return LinearGradientShader(
                center - Offset(dx * half, dy * half), center + Offset(dx * half, dy * half),
                colorStops.map { it.second }, colorStops.map { it.first },
            )
        }
    }

/** A cover image at [aspectRatio] (width / height) with rounded corners, cropped to fill. */
@Composable
fun CardImage(
    url: String? = null,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    aspectRatio: Float = 0.7f,
    imageUrl: String? = url,
    path: String? = imageUrl,
    title: String? = contentDescription,
    fixedHeight: Float = aspectRatio,
    crossfade: Boolean = true,
) = AsyncImage(
    model = path,
    contentDescription = title,
    modifier = modifier.fillMaxWidth().aspectRatio(fixedHeight).clip(AppShapes.medium).background(ColorSchemeLocal.current.surfaceVariant),
    contentScale = ContentScale.Crop,
)

/** Press indications: the ripple. AppIndications is this object too. */
object AppIndication {
    // One ripple instance, which every accessor in this object returns.
    val default: Indication = ripple()
    val standard: Indication get() = default
    fun indication() = default
    fun standard() = default
}

/**
 * Another name for AppIndication, reaching the same object.
 */
typealias AppIndications = AppIndication

val appIndications get() = AppIndication

/**
 * The call is written out in full because the member's own name, ripple, would otherwise resolve
 * to itself.
 */
object ClickIndication {
    fun ripple(): Indication = androidx.compose.material3.ripple()
}

object IndicationDefaults {
    /**
     * Color.Unspecified leaves the ripple's colour to Material's default.
     */
    fun create(bounded: Boolean = true, color: Color = Color.Unspecified): Indication = ripple(bounded, color = color)
}

/**
 * Returns Material3's ripple with the given bound and colour.
 */
@Composable
fun rememberRipple(bounded: Boolean = true, color: Color = Color.Unspecified): Indication = ripple(bounded, color = color)

/**
 * AppTypography reached through a lower-case property.
 */
val appTypography get() = AppTypography

/** [LoadableContainer] over these paging items; [loadingContent] labels the loading state. */
@Composable
fun LazyPagingItems<*>.loadableContainer(modifier: Modifier = Modifier, loadingContent: String? = null, content: @Composable () -> Unit) =
    LoadableContainer(this, modifier, loadingContent = {
        Box(Modifier.fillMaxSize().semantics { if (loadingContent != null) contentDescription = loadingContent }) { ListLoadingView() }
    }, content = content)

/**
 * Unlike the extension above, it passes no loadingContent, so LoadableContainer's own loading view
 * is shown.
 */
@Composable
fun loadableContainer(pagingItems: LazyPagingItems<*>, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    LoadableContainer(pagingItems, modifier, content = content)

/**
 * Forwards to CircularProgressIndicator in the same argument order.
 */
@Composable
fun CircularProgressIndicatorImpl(progress: () -> Float, indeterminate: Boolean, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    CircularProgressIndicator(progress, indeterminate, modifier, color)

/** [Dialog] under the name the danmaku match editor uses. */
@Composable
fun AnimatedDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    width: Dp = Dp.Unspecified,
    content: @Composable ColumnScope.(androidx.compose.animation.core.Transition<Boolean>) -> Unit,
) = Dialog(visible, onDismissRequest, modifier, isLoading, width, content = content)

/** A card: a column on a rounded, filled container. */
@Composable
fun AppCard(modifier: Modifier = Modifier, containerColor: Color = ColorSchemeLocal.current.surface, content: @Composable ColumnScope.() -> Unit) =
    ColumnContainer(modifier, AppShapes.large, containerColor, content = content)

/** A row on a filled, bordered container. */
@Composable
fun SurfaceRow(
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.large,
    color: Color = ColorSchemeLocal.current.surface,
    border: BorderStroke? = null,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    contentPadding: PaddingValues? = null,
    content: @Composable RowScope.() -> Unit,
) = RowContainer(modifier, shape, color, border = border, vertical = verticalAlignment, padding = contentPadding, content = content)

/** A section's tappable title, as wide as its text (beside the title it heads); with [showIndicator] a chevron shows it opens more. */
@Composable
fun SectionHeader(title: String, color: Color = ColorSchemeLocal.current.textPrimary, onClick: () -> Unit = {}, showIndicator: Boolean = true, modifier: Modifier = Modifier) =
    Row(modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // Modifier is passed explicitly so that the row's modifier, not the text's, carries the
        // click.
        Text(title, Modifier, color, style = AppTypography.title)
        // chevronRight is reached inside NavIcons' scope, hence with(NavIcons). It is drawn at 16
        // dp in the title's colour.
        if (showIndicator) Icon(with(NavIcons) { Iconography.Nav.chevronRight }, Modifier.size(16.dp), color)
    }

/** A tappable text, underlined when asked. */
@Composable
fun LinkText(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, underline: Boolean = false, color: Color = ColorSchemeLocal.current.link) =
    Text(text, modifier.clickable(onClick = onClick), color, textDecoration = if (underline) TextDecoration.Underline else null, style = AppTypography.bodySmall)

/** Measures the content under the constraints [transform] makes of the incoming ones. */
fun Modifier.adjustConstraints(transform: (Density, Constraints) -> Constraints) = this then ConstrainedSizeElement(transform, { name = "adjustConstraints" })

/**
 * Builds the same element as adjustConstraints; only the name shown in the inspector differs.
 */
fun Modifier.afterVectorLayout(transform: (Density, Constraints) -> Constraints) = this then ConstrainedSizeElement(transform, { name = "afterVectorLayout" })

/** Whether the window is wide (a tablet or landscape width). */
@Composable
fun isWideLayout() = LocalConfiguration.current.screenWidthDp >= 600

/** Columns of a card grid: two on a phone, three on a wide window. */
@Composable
fun gridColumnCount() = if (isWideLayout()) 3 else 2

/** Haze (blur) source and state under the names the screens import from here. */
@Composable
fun rememberHazeState(blurEnabled: Boolean = dev.chrisbanes.haze.HazeDefaults.blurEnabled()): HazeState = dev.chrisbanes.haze.rememberHazeState(blurEnabled)

/**
 * The import alias hazeSourceOf keeps this extension from resolving to itself.
 */
fun Modifier.hazeSource(state: HazeState, zIndex: Float = 0f, key: Any? = null): Modifier = hazeSourceOf(state, zIndex, key)
