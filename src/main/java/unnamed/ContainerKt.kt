/*
 * Builds decorated Compose containers. BaseContainer folds optional shadows, borders, clip, fill,
 * haze background, semantics, click handling and padding into one modifier. It then passes that
 * modifier to a layout lambda, and BoxContainer, ColumnContainer and RowContainer each supply a
 * Box, Column or Row as that lambda. The order of the chain sets what lies outside the clip and
 * what insets the content. Content color is resolved once and provided through LocalContentColor
 * to the layout and everything inside it.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.innerShadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cyc.core.ui.LocalContentColor
import dev.chrisbanes.haze.HazeTint

/**
 * Nothing is applied to a node here; the chain built in base only takes effect when content
 * applies the modifier it receives. None of the three wrappers below pass onClick, role, enabled,
 * indication or interactionSource, so from them the semantics and clickable steps are skipped.
 */
@Composable
internal fun BaseContainer(
    modifier: Modifier,
    shape: Shape?,
    containerColor: Color,
    brush: Brush? = null,
    contentColor: Color,
    hazeState: HazeState? = null,
    areas: List<HazeArea>? = null,
    tint: HazeTint? = null,
    border: BorderStroke? = null,
    outerBorder: BorderStroke? = null,
    dropShadow: Shadow?,
    innerShadow: Shadow? = null,
    enabled: Boolean = true,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: (() -> Unit)? = null,
    role: Role? = null,
    padding: PaddingValues? = null,
    content: @Composable ((Modifier) -> Unit),
) {
    // A null shape still gives shadows, borders and fills a rectangular outline, but only a
    // non-null shape clips below.
    val buttonShape = shape ?: RectangleShape
    var base = modifier
    dropShadow?.let {
        // Added before the clip so the shadow draws outside the clipped bounds. It uses the same
        // outline as the fills below.
        base = base.dropShadow(
            shape = buttonShape,
            shadow = it
        )
    }
    outerBorder?.let {
        // The padding by the stroke width puts the clip, fill and inner decorations inside the
        // outer stroke rather than under it. For example, a 2.dp outer border on a 100.dp box
        // leaves 96.dp for everything after it.
        base = base.border(it, buttonShape).padding(it.width)
    }
    shape?.let {
        base = base.clip(it)
    }
    // A brush takes priority over containerColor, so the color fill below runs only when no brush
    // is given.
    if (brush != null && hazeState == null) {
        base = base.background(brush, buttonShape)
    }
    // Color.Unspecified skips the fill entirely and leaves the area transparent.
    if (brush == null && containerColor.isSpecified && hazeState == null) {
        base = base.background(color = containerColor, shape = buttonShape)
    }
    // A haze state replaces both the brush and the plain color fill. containerColor is still handed
    // to the haze background.
    hazeState?.let {
        base = base.hazeBackground(
            state = it,
            areas = areas,
            tint = tint,
            backgroundColor = containerColor
        )
    }
    // This border is added after the clip and fill, so it lies inside the outer border's inset and
    // follows the same shape.
    border?.let {
        base = base.border(it, buttonShape)
    }
    // This uses buttonShape like the drop shadow, so it follows the same outline as the fill and
    // borders.
    innerShadow?.let {
        base = base.innerShadow(shape = buttonShape, it)
    }
    // Keying remember on role recreates the property lambda only when the role changes, so
    // recompositions reuse the same lambda.
    role?.let { role ->
        val setRole: SemanticsPropertyReceiver.() -> Unit = remember(role) {
            { this.role = role }
        }
        // mergeDescendants = false sets the role on this node without merging the children's
        // semantics into it.
        base = base.semantics(mergeDescendants = false, properties = setRole)
    }
    onClick?.let {
        // Without a caller-supplied interactionSource, one is remembered here so it survives
        // recompositions. With enabled set to false, the modifier stays in the chain but no clicks
        // are delivered.
        base = base.clickable(
            interactionSource = interactionSource ?: remember { MutableInteractionSource() },
            indication = indication,
            enabled = enabled,
            role = role,
            onClick = it
        )
    }
    padding?.let {
        // Applied last, so it insets only the content, not the shadow, clip, fill, border or click
        // area.
        base = base.padding(it)
    }

    val composition = content

    // An unspecified contentColor re-provides the inherited value, so children see the same color
    // as the surrounding scope.
    val contentColorTarget = if (contentColor.isSpecified) {
        contentColor
    } else {
        LocalContentColor.current
    }
    // The layout lambda runs inside the provider, so the Box, Column or Row and all its children
    // read contentColorTarget.
    CompositionLocalProvider(
        LocalContentColor provides contentColorTarget,
        content = { composition(base) }
    )
}

/**
 * This wraps BaseContainer with a Box as the layout. Because shape is non-nullable here, the
 * content is always clipped, to a rectangle by default. The contentColor default can read
 * containerColor because Kotlin evaluates default parameters in order.
 */
@Composable
fun BoxContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color = LocalColorScheme.current.surface,
    brush: Brush? = null,
    // Known scheme containers get their matching content color, anything else inherits it
    contentColor: Color = LocalColorScheme.current.let { scheme ->
        when (containerColor) {
            // The match compares color values and the first equal branch wins. For example, if
            // surfaceVariant equals surface, the surface branch decides, which gives onSurface
            // either way. A custom color such as a translucent overlay falls to the else branch
            // and inherits.
            scheme.primary -> scheme.onPrimary
            scheme.surface -> scheme.onSurface
            scheme.surfaceVariant -> scheme.onSurface
            scheme.surfaceContainer -> scheme.onSurface
            scheme.surfaceContainerHigh -> scheme.onSurface
            else -> LocalContentColor.current
        }
    },
    hazeState: HazeState? = null,
    areas: List<HazeArea>? = null,
    tint: HazeTint? = null,
    border: BorderStroke? = null,
    outerBorder: BorderStroke? = null,
    dropShadow: Shadow? = null,
    innerShadow: Shadow? = null,
    alignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    padding: PaddingValues? = null,
    content: @Composable (BoxScope.() -> Unit),
) {
    // boxModifier is the full decorated chain, so the Box itself carries the shadow, clip, fill
    // and padding.
    BaseContainer(
        shape = shape,
        containerColor = containerColor,
        modifier = modifier,
        brush = brush,
        contentColor = contentColor,
        hazeState= hazeState,
        areas = areas,
        tint = tint,
        border= border,
        outerBorder = outerBorder,
        padding = padding,
        dropShadow = dropShadow,
        innerShadow = innerShadow,
        content = { boxModifier ->
            Box(
                modifier = boxModifier,
                contentAlignment = alignment,
                propagateMinConstraints = propagateMinConstraints,
                content = content
            )
        }
    )
}

/**
 * This is the same decoration path as BoxContainer, but the content is laid out in a Column with
 * vertical arrangement and horizontal alignment.
 */
@Composable
fun ColumnContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color = LocalColorScheme.current.surface,
    brush: Brush? = null,
    // Known scheme containers get their matching content color, anything else inherits it
    contentColor: Color = LocalColorScheme.current.let { scheme ->
        when (containerColor) {
            scheme.primary -> scheme.onPrimary
            scheme.surface -> scheme.onSurface
            scheme.surfaceVariant -> scheme.onSurface
            scheme.surfaceContainer -> scheme.onSurface
            scheme.surfaceContainerHigh -> scheme.onSurface
            else -> LocalContentColor.current
        }
    },
    hazeState: HazeState? = null,
    areas: List<HazeArea>? = null,
    tint: HazeTint? = null,
    border: BorderStroke? = null,
    outerBorder: BorderStroke? = null,
    dropShadow: Shadow? = null,
    innerShadow: Shadow? = null,
    vertical: Arrangement.Vertical = Arrangement.Top,
    horizontal: Alignment.Horizontal = Alignment.Start,
    padding: PaddingValues? = null,
    content: @Composable (ColumnScope.() -> Unit),
) {
    // Argument order here differs from the other wrappers but has no effect, since every argument
    // is named.
    BaseContainer(
        shape = shape,
        containerColor = containerColor,
        modifier = modifier,
        brush = brush,
        contentColor = contentColor,
        padding = padding,
        hazeState = hazeState,
        areas = areas,
        tint = tint,
        border= border,
        outerBorder = outerBorder,
        dropShadow = dropShadow,
        innerShadow = innerShadow,
        content = { columnModifier ->
            Column(
                modifier = columnModifier,
                verticalArrangement = vertical,
                horizontalAlignment = horizontal,
                content = content
            )
        }
    )
}

/**
 * This is the same decoration path as BoxContainer, but the content is laid out in a Row with
 * horizontal arrangement and vertical alignment.
 */
@Composable
fun RowContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color = LocalColorScheme.current.surface,
    brush: Brush? = null,
    // Known scheme containers get their matching content color, anything else inherits it
    contentColor: Color = LocalColorScheme.current.let { scheme ->
        when (containerColor) {
            scheme.primary -> scheme.onPrimary
            scheme.surface -> scheme.onSurface
            scheme.surfaceVariant -> scheme.onSurface
            scheme.surfaceContainer -> scheme.onSurface
            scheme.surfaceContainerHigh -> scheme.onSurface
            else -> LocalContentColor.current
        }
    },
    hazeState: HazeState? = null,
    areas: List<HazeArea>? = null,
    tint: HazeTint? = null,
    border: BorderStroke? = null,
    outerBorder: BorderStroke? = null,
    dropShadow: Shadow? = null,
    innerShadow: Shadow? = null,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    vertical: Alignment.Vertical = Alignment.Top,
    padding: PaddingValues? = null,
    content: @Composable (RowScope.() -> Unit),
) {
    // rowModifier carries the whole decorated chain. The Row's arrangement and alignment therefore
    // act within the space left after the outer border inset and the padding.
    BaseContainer(
        shape = shape,
        containerColor = containerColor,
        padding = padding,
        modifier = modifier,
        brush = brush,
        contentColor = contentColor,
        hazeState= hazeState,
        areas = areas,
        tint = tint,
        border= border,
        outerBorder = outerBorder,
        dropShadow = dropShadow,
        innerShadow = innerShadow,
        content = { rowModifier ->
            Row(
                modifier = rowModifier,
                horizontalArrangement = horizontal,
                verticalAlignment = vertical,
                content = content
            )
        }
    )
}
