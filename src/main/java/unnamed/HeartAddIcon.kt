/*
 * Builds two heart-with-plus vector icons, one at 20 dp and one at 24 dp, each made of a stroked
 * heart outline and a filled plus in the lower-right corner. Each getter builds its ImageVector on
 * the first call, stores it in its own file-level variable and returns that same instance
 * afterwards, so the two sizes never share a cache. The Iconography.Actions receiver is not read,
 * so every receiver gets the same cached icons.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Returns the cached icon when _heartAdd is set; otherwise builds the icon on a 20 × 20 viewport,
 * stores it, and returns the stored value.
 */
public fun Iconography.Actions.getHeartAddIcon(): ImageVector {
    if (_heartAdd != null) {
        return _heartAdd!!
    }
    _heartAdd = ImageVector.Builder(
        name = "HeartAdd20",
        defaultWidth = 20.0.dp,
        defaultHeight = 20.0.dp,
        viewportWidth = 20.0f,
        viewportHeight = 20.0f
    ).apply {
        // The clip rectangle covers exactly the 20 × 20 viewport, so nothing in the group draws
        // outside the icon's bounds.
        group(name = "group", clipPathData = PathData {
            moveTo(0.0f, 0.0f)
            lineTo(20.0f, 0.0f)
            lineTo(20.0f, 20.0f)
            lineTo(0.0f, 20.0f)
            close()
        }) {
            // 心形主体路径
            val heartPath = PathBuilder().apply {
                // The outline starts at the bottom tip (10, 16.67) and runs straight up-left to
                // (3.75, 10.48). From there the curves climb the left lobe to the top dip at (10,
                // 5.005).
                moveTo(9.99997f, 16.6667f)
                lineTo(3.74997f, 10.4767f)
                curveTo(3.33772f, 10.0755f, 3.013f, 9.59337f, 2.79626f, 9.06055f)
                curveTo(2.57951f, 8.52774f, 2.47543f, 7.95582f, 2.49058f, 7.3808f)
                curveTo(2.50573f, 6.80579f, 2.63977f, 6.24014f, 2.88426f, 5.71947f)
                curveTo(3.12876f, 5.19881f, 3.47841f, 4.7344f, 3.9112f, 4.35551f)
                curveTo(4.344f, 3.97661f, 4.85055f, 3.69143f, 5.39898f, 3.51793f)
                curveTo(5.9474f, 3.34442f, 6.5258f, 3.28635f, 7.09777f, 3.34736f)
                curveTo(7.66974f, 3.40837f, 8.22288f, 3.58716f, 8.72236f, 3.87245f)
                curveTo(9.22184f, 4.15774f, 9.65684f, 4.54336f, 9.99997f, 5.00502f)
                // From the dip, the curves draw the right lobe down to (16.63, 10.05).
                curveTo(10.6689f, 4.12539f, 11.6598f, 3.5475f, 12.7548f, 3.39849f)
                curveTo(13.8498f, 3.24948f, 14.9591f, 3.54154f, 15.8387f, 4.21044f)
                curveTo(16.7184f, 4.87934f, 17.2962f, 5.87027f, 17.4453f, 6.96525f)
                curveTo(17.5943f, 8.06023f, 17.3022f, 9.16956f, 16.6333f, 10.0492f)
            }
            // The heart has no close(), so its stroke stops at (16.63, 10.05) and the lower-right
            // edge back to the tip is never drawn. The plus, spanning about 12.48 to 19.18 on both
            // axes, sits in that gap. The round caps give the two open ends a rounded finish.
            addPath(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeAlpha = 1f,
                strokeLineWidth = 1.7f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                pathData = heartPath.nodes
            )

            // 加号路径
            val plusPath = PathBuilder().apply {
                // One closed contour centred on (15.833, 15.833). Each arm runs from 12.4834 to
                // 19.1826 and is 16.6826 − 14.9834 ≈ 1.7 wide, with curved ends.
                moveTo(15.833f, 12.4834f)
                curveTo(16.3023f, 12.4834f, 16.6825f, 12.8637f, 16.6826f, 13.333f)
                verticalLineTo(14.9834f)
                horizontalLineTo(18.333f)
                lineTo(18.4199f, 14.9873f)
                curveTo(18.8484f, 15.0308f, 19.1825f, 15.393f, 19.1826f, 15.833f)
                curveTo(19.1826f, 16.2731f, 18.8485f, 16.6352f, 18.4199f, 16.6787f)
                lineTo(18.333f, 16.6826f)
                horizontalLineTo(16.6826f)
                verticalLineTo(18.333f)
                curveTo(16.6826f, 18.8024f, 16.3024f, 19.1826f, 15.833f, 19.1826f)
                curveTo(15.3637f, 19.1825f, 14.9834f, 18.8024f, 14.9834f, 18.333f)
                verticalLineTo(16.6826f)
                horizontalLineTo(13.333f)
                curveTo(12.8637f, 16.6825f, 12.4834f, 16.3024f, 12.4834f, 15.833f)
                curveTo(12.4836f, 15.3638f, 12.8638f, 14.9835f, 13.333f, 14.9834f)
                horizontalLineTo(14.9834f)
                verticalLineTo(13.333f)
                curveTo(14.9836f, 12.8638f, 15.3638f, 12.4835f, 15.833f, 12.4834f)
                close()
            }
            // Filled and not stroked, so the plus is exactly as large as its contour.
            addPath(fill = SolidColor(Color(0xFF000000)), pathData = plusPath.nodes)
        }
    }.build()
    return _heartAdd!!
}

/**
 * Cache for the 20 dp icon; it stays null until the first getHeartAddIcon call.
 */
private var _heartAdd: ImageVector? = null

/**
 * Cache for the 24 dp icon, kept apart from _heartAdd.
 */
private var heartAddIcon:ImageVector? = null
public fun Iconography.Actions.getHeartAdd24():ImageVector{
    // Returns the cached icon when present; otherwise builds it, stores it through also, and
    // returns it. Unlike the 20 dp icon, it has no clip group.
    return heartAddIcon ?: ImageVector.Builder(
            name = "HeartAdd24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // This is the same open heart outline scaled by 1.2: the tip goes from 16.6667
                    // × 1.2 ≈ 20.0, and the path ends at (19.96, 12.06) without close(). The
                    // stroke width is 1.8 rather than 1.7 × 1.2 = 2.04, so the line is relatively
                    // thinner than in the 20 dp icon.
                    moveTo(12.0001f, 20.0001f)
                    lineTo(4.50006f, 12.5721f)
                    curveTo(4.00536f, 12.0907f, 3.6157f, 11.5121f, 3.3556f, 10.8727f)
                    curveTo(3.09551f, 10.2333f, 2.97062f, 9.54701f, 2.98879f, 8.85699f)
                    curveTo(3.00697f, 8.16697f, 3.16782f, 7.48819f, 3.46121f, 6.86339f)
                    curveTo(3.75461f, 6.23859f, 4.17419f, 5.68131f, 4.69354f, 5.22663f)
                    curveTo(5.21289f, 4.77196f, 5.82076f, 4.42974f, 6.47887f, 4.22154f)
                    curveTo(7.13697f, 4.01333f, 7.83106f, 3.94364f, 8.51743f, 4.01686f)
                    curveTo(9.20379f, 4.09007f, 9.86756f, 4.30461f, 10.4669f, 4.64696f)
                    curveTo(11.0663f, 4.98931f, 11.5883f, 5.45205f, 12.0001f, 6.00605f)
                    curveTo(12.8027f, 4.95049f, 13.9919f, 4.25703f, 15.3058f, 4.07821f)
                    curveTo(16.6198f, 3.89939f, 17.951f, 4.24988f, 19.0066f, 5.05255f)
                    curveTo(20.0621f, 5.85523f, 20.7556f, 7.04435f, 20.9344f, 8.35833f)
                    curveTo(21.1132f, 9.6723f, 20.7627f, 11.0035f, 19.9601f, 12.0591f)
                }.nodes,
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color.Black),
                strokeAlpha = 1f,
                strokeLineWidth = 1.8f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            )
            // The plus is centred on 15.833 × 1.2 ≈ 19.0. Its arms run from 15.0996 to 22.9004 and
            // are about 1.8 wide; it is filled with no stroke.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(19f, 15.0996f)
                    curveTo(19.497f, 15.0997f, 19.9004f, 15.503f, 19.9004f, 16f)
                    verticalLineTo(18.0996f)
                    horizontalLineTo(22f)
                    lineTo(22.0918f, 18.1045f)
                    curveTo(22.5457f, 18.1505f, 22.9004f, 18.534f, 22.9004f, 19f)
                    curveTo(22.9004f, 19.466f, 22.5457f, 19.8495f, 22.0918f, 19.8955f)
                    lineTo(22f, 19.9004f)
                    horizontalLineTo(19.9004f)
                    verticalLineTo(22f)
                    curveTo(19.9004f, 22.497f, 19.497f, 22.9003f, 19f, 22.9004f)
                    curveTo(18.503f, 22.9004f, 18.0996f, 22.497f, 18.0996f, 22f)
                    verticalLineTo(19.9004f)
                    horizontalLineTo(16f)
                    curveTo(15.503f, 19.9004f, 15.0996f, 19.497f, 15.0996f, 19f)
                    curveTo(15.0996f, 18.5029f, 15.5029f, 18.0996f, 16f, 18.0996f)
                    horizontalLineTo(18.0996f)
                    verticalLineTo(16f)
                    curveTo(18.0996f, 15.5029f, 18.5029f, 15.0996f, 19f, 15.0996f)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
            )
        }.build().also { heartAddIcon = it
    }
}
