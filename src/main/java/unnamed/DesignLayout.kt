/*
 * Builds small layout pieces from plain Boxes and modifiers: empty boxes sized or weighted as
 * spacers, coloured boxes as lines, per-edge padding, and edge strips painted with drawBehind.
 * Most functions forward to a few base ones (Spacer, WeightSpacer, Divider, VerticalDivider,
 * hairlineBorder and Compose's padding), so changing a base one changes every name that forwards
 * to it. Line colours default to ColorSchemeLocal.current.divider, read where each call composes,
 * so they follow whichever scheme is provided there.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorSchemeLocal

// Spacers: a fixed gap across the row or down the column, or the rest of it.

@Composable
fun Spacer(size: Dp) = Box(Modifier.size(size))

/**
 * Without a size in modifier, the empty Box measures to the smallest size its parent allows, often
 * zero, so this overload takes space only through the modifier passed in.
 */
@Composable
fun Spacer(modifier: Modifier = Modifier) = Box(modifier)

@Composable
fun HorizontalSpacer(width: Dp) = Box(Modifier.width(width))

@Composable
fun RowSpacer(width: Dp) = HorizontalSpacer(width)

@Composable
fun VerticalSpacer(height: Dp) = Box(Modifier.height(height))

@Composable
fun VerticalGap(height: Dp) = VerticalSpacer(height)

@Composable
fun FixedSpacer(size: Dp) = Spacer(size)

/**
 * weight(1f) gives this box a share of the width left after unweighted children, in proportion to
 * all weights in the row: two of these around a button with 100dp left over get 50dp each.
 */
@Composable
fun RowScope.WeightSpacer() = Box(Modifier.weight(1f))

@Composable
fun RowScope.FillSpacer() = WeightSpacer()

@Composable
fun RowScope.RowFillSpacer() = WeightSpacer()

@Composable
fun RowScope.FlexibleSpacer() = WeightSpacer()

/**
 * The column form of the same split, dividing leftover height instead of width.
 */
@Composable
fun ColumnScope.WeightSpacer() = Box(Modifier.weight(1f))

@Composable
fun ColumnScope.FillSpacer() = WeightSpacer()

// Dividers: a line across (or, vertical, down) the available space.

@Composable
fun Divider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    Box(modifier.fillMaxWidth().height(thickness).background(color))

/**
 * The colour default is read at this call and passed on, so it matches Divider's own default.
 */
@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    Divider(modifier, thickness, color)

@Composable
fun AppDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    Divider(modifier, thickness, color)

@Composable
fun Separator(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    Divider(modifier, thickness, color)

/**
 * fillMaxHeight takes the parent's maximum height, not the tallest sibling's; the caller's
 * modifier comes first, so padding in it shortens the line instead of adding space around it.
 */
@Composable
fun VerticalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    Box(modifier.fillMaxHeight().width(thickness).background(color))

@Composable
fun VerticalLine(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = ColorSchemeLocal.current.divider) =
    VerticalDivider(modifier, thickness, color)

// Padding: per-edge padding where each edge defaults to its axis, the axis to [all].

fun paddingValues(all: Dp = 0.dp, horizontal: Dp = all, vertical: Dp = all, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    PaddingValues(start, top, end, bottom)

object PaddingHelper {
    // invoke lets the object be called like a function, with defaults chaining outward from all:
    // PaddingHelper(all = 4.dp, horizontal = 12.dp, top = 0.dp) gives start 12, top 0, end 12,
    // bottom 4.
    operator fun invoke(all: Dp = 0.dp, horizontal: Dp = all, vertical: Dp = all, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
        PaddingValues(start, top, end, bottom)

    fun paddingValues(all: Dp = 0.dp, horizontal: Dp = all, vertical: Dp = all, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
        PaddingValues(start, top, end, bottom)
}

/**
 * There is no all parameter, so unset edges fall to their axis and unset axes to zero:
 * edgePadding(horizontal = 16.dp, bottom = 8.dp) pads 16, 0, 16, 8. start and end follow layout
 * direction.
 */
fun Modifier.edgePadding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

/**
 * insetPadding, paddingEdges, paddingInsets, inputBarPadding and appPadding resolve their edges
 * the same way as edgePadding.
 */
fun Modifier.insetPadding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

fun Modifier.paddingEdges(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

fun Modifier.paddingInsets(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

fun Modifier.inputBarPadding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

fun Modifier.appPadding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp, start: Dp = horizontal, top: Dp = vertical, end: Dp = horizontal, bottom: Dp = vertical) =
    padding(start, top, end, bottom)

/** Padding inside the system bars. */
fun Modifier.systemBarsAwarePadding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp) =
    systemBarsPadding().padding(start, top, end, bottom)

// Single-edge borders, drawn over the content's edge.

fun Modifier.topBorder(color: Color, width: Dp) = drawBehind {
    // drawBehind paints before the content, so the content covers the strip where they overlap;
    // the strip lies inside the bounds, full width and width.toPx() tall, and takes no layout
    // space.
    drawRect(color, size = size.copy(height = width.toPx()))
}

fun Modifier.bottomBorder(color: Color, width: Dp) = drawBehind {
    // The strip starts width.toPx() above the bottom, so a 48px-high box with a 2px border gets a
    // strip from y 46 to 48.
    drawRect(color, Offset(0f, size.height - width.toPx()), size.copy(height = width.toPx()))
}

fun Modifier.hairlineBorder(color: Color, width: Dp) = drawBehind {
    drawRect(color, size = size.copy(height = width.toPx()))
    drawRect(color, Offset(0f, size.height - width.toPx()), size.copy(height = width.toPx()))
}

fun Modifier.sideBorders(startColor: Color, startWidth: Dp, endColor: Color, endWidth: Dp) = drawBehind {
    // Both strips run the full height; the end one starts at size.width minus its width, e.g. x
    // 296 in a 300px box with a 4px end. Neither offset depends on layout direction.
    drawRect(startColor, size = size.copy(width = startWidth.toPx()))
    drawRect(endColor, Offset(size.width - endWidth.toPx(), 0f), size.copy(width = endWidth.toPx()))
}

/** A column on a filled [shape] of [color]: the sheet and card container. */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    shape: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape,
    color: Color = ColorSchemeLocal.current.surface,
    content: @Composable ColumnScope.() -> Unit,
) = ColumnContainer(modifier, shape, color, content = content)

/**
 * Paints the top and bottom strips in one colour and width through hairlineBorder.
 */
fun Modifier.edgeBorder(color: Color, width: Dp) = hairlineBorder(color, width)

/** Measures the content under the constraints [transform] makes of the incoming ones. */
fun Modifier.transformConstraints(transform: androidx.compose.ui.unit.Density.(androidx.compose.ui.unit.Constraints) -> androidx.compose.ui.unit.Constraints) =
    this then cyc.core.ui.modifier.ConstrainedSizeElement({ density, constraints -> density.transform(constraints) }, { name = "transformConstraints" })

/** A spring animation spec with the given damping ratio and stiffness. */
fun <T> springSpec(dampingRatio: Float, stiffness: Float) = androidx.compose.animation.core.spring<T>(dampingRatio, stiffness)
