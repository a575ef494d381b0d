/*
 * Builds a 26 by 26 dp calendar outline icon on the first call and reuses it afterwards. The first
 * call runs ImageVector.Builder with one black stroked path and stores the result in a file-level
 * cache. Every later call returns that same instance without rebuilding.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Null until the first call fills it; nothing in this file resets it, so geometry edits only show
 * in a new process.
 */
private var calendar26Cache: ImageVector? = null

fun getCalendar26(nav: Iconography.Nav): ImageVector {
    return calendar26Cache ?: ImageVector.Builder(
        name = "Calendar26",
        defaultWidth = 26.0f.dp, defaultHeight = 26.0f.dp,
        viewportWidth = 26.0f, viewportHeight = 26.0f,
    ).apply {
        // The path has a stroke and no fill color. Its width is 2 viewport units, which is 2 dp at
        // the default size, and round caps round off the tab ends and bars.
        addPath(
            pathData = PathBuilder().apply {
                // Header divider across the full width at y 8.67.
                moveTo(4.33325f, 8.66669f)
                horizontalLineTo(21.6666f)
                // Body outline: down the left side, around the bottom corners with curves about
                // 3.5 units deep, and up the right side back to the divider.
                moveTo(4.33325f, 8.66669f)
                verticalLineTo(18.2002f)
                curveTo(4.33325f, 19.4137f, 4.33325f, 20.0201f, 4.5694f, 20.4836f)
                curveTo(4.77713f, 20.8912f, 5.10835f, 21.223f, 5.51603f, 21.4308f)
                curveTo(5.97905f, 21.6667f, 6.5855f, 21.6667f, 7.79657f, 21.6667f)
                horizontalLineTo(18.2033f)
                curveTo(19.4143f, 21.6667f, 20.0199f, 21.6667f, 20.4829f, 21.4308f)
                curveTo(20.8906f, 21.223f, 21.2229f, 20.8912f, 21.4307f, 20.4836f)
                curveTo(21.6666f, 20.0205f, 21.6666f, 19.415f, 21.6666f, 18.2039f)
                verticalLineTo(8.66669f)
                // Upper left corner rises from the divider to y 4.33 and stops at x 8.67, where
                // the top edge begins.
                moveTo(4.33325f, 8.66669f)
                verticalLineTo(7.80023f)
                curveTo(4.33325f, 6.58679f, 4.33325f, 5.97961f, 4.5694f, 5.51613f)
                curveTo(4.77713f, 5.10845f, 5.10835f, 4.77723f, 5.51603f, 4.56951f)
                curveTo(5.97951f, 4.33335f, 6.58668f, 4.33335f, 7.80013f, 4.33335f)
                horizontalLineTo(8.66658f)
                // Upper right corner, mirrored, ending at x 17.33.
                moveTo(21.6666f, 8.66669f)
                verticalLineTo(7.79667f)
                curveTo(21.6666f, 6.5856f, 21.6666f, 5.97916f, 21.4307f, 5.51613f)
                curveTo(21.2229f, 5.10845f, 20.8906f, 4.77723f, 20.4829f, 4.56951f)
                curveTo(20.0195f, 4.33335f, 19.4136f, 4.33335f, 18.2001f, 4.33335f)
                horizontalLineTo(17.3333f)
                moveTo(8.66658f, 4.33335f)
                horizontalLineTo(17.3333f)
                // Two binding tabs rise from the top edge at x 8.67 and 17.33 to y 2.17, above the
                // body.
                moveTo(8.66658f, 4.33335f)
                verticalLineTo(2.16669f)
                moveTo(17.3333f, 4.33335f)
                verticalLineTo(2.16669f)
                // Middle bar at y 13, half the viewport height, spanning the same x range as the
                // tabs.
                moveTo(17.3333f, 13.0f)
                horizontalLineTo(8.66658f)
            }.nodes,
            stroke = SolidColor(Color.Black), fillAlpha = 1.0f, strokeAlpha = 1.0f,
            strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        )
    }.build().also { calendar26Cache = it }
}
