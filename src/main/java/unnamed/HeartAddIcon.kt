package unnamed

import androidx.compose.ui.graphics.Color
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
 * Built on first call and kept in _heartAdd; later calls return that same instance.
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
        // Clips drawing to the full 20x20 viewport.
        group(name = "group", clipPathData = PathData {
            moveTo(0.0f, 0.0f)
            lineTo(20.0f, 0.0f)
            lineTo(20.0f, 20.0f)
            lineTo(0.0f, 20.0f)
            close()
        }) {
            // 心形主体路径
            val heartPath = PathBuilder().apply {
                // The outline starts at the bottom tip (10, 16.67), climbs the left lobe, crosses
                // the right lobe and stops at (16.63, 10.05) without close. This leaves the lower
                // right open where the plus sits.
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
                curveTo(10.6689f, 4.12539f, 11.6598f, 3.5475f, 12.7548f, 3.39849f)
                curveTo(13.8498f, 3.24948f, 14.9591f, 3.54154f, 15.8387f, 4.21044f)
                curveTo(16.7184f, 4.87934f, 17.2962f, 5.87027f, 17.4453f, 6.96525f)
                curveTo(17.5943f, 8.06023f, 17.3022f, 9.16956f, 16.6333f, 10.0492f)
            }
            // Stroked with no fill, 1.7 wide with round caps and joins, so the open end is
            // rounded.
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
                // A filled plus centred near (15.83, 15.83). Each arm is about 1.7 wide (14.98 to
                // 16.68), matching the heart's stroke width.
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
            // Added after the heart, so the plus draws on top where they meet.
            addPath(fill = SolidColor(Color(0xFF000000)), pathData = plusPath.nodes)
        }
    }.build()
    return _heartAdd!!
}

/**
 * File-level cache read and written only by getHeartAddIcon.
 */
private var _heartAdd: ImageVector? = null
