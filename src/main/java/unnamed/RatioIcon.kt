/*
 * Provides a 26×26 stroked icon on Iconography.Media: a rounded rectangle enclosing two digit-one
 * strokes with a colon of two dots between them. The vector is built on first read and cached in
 * _Ratio.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

val Iconography.Media.Ratio: ImageVector
    get() {
        if (_Ratio != null) {
            return _Ratio!!
        }
        _Ratio = Builder(name = "Ratio26", defaultWidth = 26.0.dp, defaultHeight =
                26.0.dp, viewportWidth = 26.0f, viewportHeight = 26.0f).apply {
            // One stroke-only path, 92% white and 1.9 wide. The round caps are what make the
            // near-zero-length colon segments show as dots.
            path(stroke = SolidColor(Color.White), strokeAlpha = 0.92f, strokeLineWidth = 1.9f,
                    strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f) {
                // Left digit: a 1.11-unit flag at y 10.78, then a stem 4.44 long down to y 15.22.
                // The right digit repeats this shape 7.78 further right.
                moveTo(8.55556f, 10.7777f)
                horizontalLineTo(9.66667f)
                verticalLineTo(15.2222f)
                moveTo(16.3333f, 10.7777f)
                horizontalLineTo(17.4444f)
                verticalLineTo(15.2222f)
                // Colon: each dot is a 0.011-long vertical segment at x 13, the viewport centre.
                // The two dots sit at y 11.33 and 14.67, symmetric about y 13.
                moveTo(13.0f, 11.3333f)
                verticalLineTo(11.3444f)
                moveTo(13.0f, 14.6666f)
                verticalLineTo(14.6777f)
                // Frame: a 20 by 15.56 rectangle from (3, 5.22) to (23, 20.78) with corner radius
                // 2.22, centred on (13, 13).
                moveTo(3.0f, 7.44439f)
                curveTo(3.0f, 6.85502f, 3.23413f, 6.28979f, 3.65087f, 5.87304f)
                curveTo(4.06762f, 5.45629f, 4.63285f, 5.22217f, 5.22222f, 5.22217f)
                horizontalLineTo(20.7778f)
                curveTo(21.3671f, 5.22217f, 21.9324f, 5.45629f, 22.3491f, 5.87304f)
                curveTo(22.7659f, 6.28979f, 23.0f, 6.85502f, 23.0f, 7.44439f)
                verticalLineTo(18.5555f)
                curveTo(23.0f, 19.1449f, 22.7659f, 19.7101f, 22.3491f, 20.1269f)
                curveTo(21.9324f, 20.5436f, 21.3671f, 20.7777f, 20.7778f, 20.7777f)
                horizontalLineTo(5.22222f)
                curveTo(4.63285f, 20.7777f, 4.06762f, 20.5436f, 3.65087f, 20.1269f)
                curveTo(3.23413f, 19.7101f, 3.0f, 19.1449f, 3.0f, 18.5555f)
                verticalLineTo(7.44439f)
                close()
            }
        }.build()

        return _Ratio!!
    }

/**
 * Null until the getter's first read builds the vector.
 */
private var _Ratio: ImageVector? = null
