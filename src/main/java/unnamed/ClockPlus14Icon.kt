/*
 * Builds a 14 by 14 dp icon from one black stroked path on the first read of
 * Iconography.Actions.ClockPlus14, stores it in cachedImage and hands that same ImageVector back
 * on every later read.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * File-private, so it never clashes with the same-named caches in the other icon files; null until
 * the first read.
 */
private var cachedImage: ImageVector? = null

public val Iconography.Actions.ClockPlus14: ImageVector
    get() {
        if (cachedImage != null) {
            return cachedImage!!
        }

        cachedImage = ImageVector.Builder(
            name = "ClockPlus14",
            defaultWidth = 14.dp,
            defaultHeight = 14.dp,
            viewportWidth = 14f,
            viewportHeight = 14f,
        ).apply {
            // The clip rectangle covers the full 14-unit viewport, and the strokes with their caps
            // stay within about 0.5 to 13.5, so it trims nothing.
            group(
                name = "group",
                clipPathData = listOf(
                    PathNode.MoveTo(0f, 0f),
                    PathNode.LineTo(14f, 0f),
                    PathNode.LineTo(14f, 14f),
                    PathNode.LineTo(0f, 14f),
                    PathNode.Close,
                ),
            ) {
                // Round caps add half the 1.3 width, 0.65, past each endpoint: the plus strokes
                // from 9.33 to 12.83 paint roughly 8.68 to 13.48.
                path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.3f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, pathFillType = DefaultFillType) {
                    // Strokes from (7, 3.5) down to (7, 7), then out to (9.13, 8.06).
                    moveTo(7.00003f, 3.50003f)
                    verticalLineTo(7.00003f)
                    lineTo(9.12569f, 8.06286f)
                    moveTo(9.33336f, 11.0834f)
                    horizontalLineTo(12.8334f)
                    moveTo(11.0834f, 9.33336f)
                    verticalLineTo(12.8334f)
                    // Arc of radius about 5.8 around (7, 7), running counter-clockwise on screen
                    // from (12.79, 7.74) to (7.74, 12.79) and leaving the lower-right quarter open
                    // for the plus made by the two 3.5-unit strokes above.
                    moveTo(12.7867f, 7.73911f)
                    curveTo(12.9408f, 6.53202f, 12.7136f, 5.30695f, 12.1368f, 4.23544f)
                    curveTo(11.56f, 3.16393f, 10.6626f, 2.29962f, 9.57011f, 1.76354f)
                    curveTo(8.47767f, 1.22746f, 7.24492f, 1.04644f, 6.04448f, 1.24584f)
                    curveTo(4.84404f, 1.44524f, 3.73601f, 2.01507f, 2.87554f, 2.87554f)
                    curveTo(2.01507f, 3.73601f, 1.44524f, 4.84404f, 1.24584f, 6.04448f)
                    curveTo(1.04644f, 7.24492f, 1.22746f, 8.47767f, 1.76354f, 9.57011f)
                    curveTo(2.29962f, 10.6626f, 3.16393f, 11.56f, 4.23544f, 12.1368f)
                    curveTo(5.30695f, 12.7136f, 6.53202f, 12.9408f, 7.73911f, 12.7867f)
                }
            }
        }.build()
        return cachedImage!!
    }
