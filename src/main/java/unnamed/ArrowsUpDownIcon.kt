/*
 * Defines a 16×16 icon of two opposed arrows as an extension property on Iconography.Actions. The
 * getter builds the ImageVector on its first read, stores it in the file-private field and returns
 * that same instance on every later read.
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

val Iconography.Actions.ArrowsUpDown: ImageVector
    get() {
        if (_ArrowsUpDown != null) {
            return _ArrowsUpDown!!
        }
        _ArrowsUpDown = Builder(name = "ArrowsUpDown16", defaultWidth = 16.0.dp, defaultHeight =
                16.0.dp, viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
            path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f) {
                // Left arrow: both head strokes meet at (5.33, 12.67) near the bottom and the
                // shaft rises to y 3.33, so it points down.
                moveTo(7.33337f, 10.6666f)
                lineTo(5.33337f, 12.6666f)
                moveTo(5.33337f, 12.6666f)
                lineTo(3.33337f, 10.6666f)
                moveTo(5.33337f, 12.6666f)
                verticalLineTo(3.33331f)
                // Right arrow mirrors the left one: the head sits at (10.67, 3.33) at the top and
                // the shaft drops to y 12.67, so it points up.
                moveTo(8.66671f, 5.33331f)
                lineTo(10.6667f, 3.33331f)
                moveTo(10.6667f, 3.33331f)
                lineTo(12.6667f, 5.33331f)
                moveTo(10.6667f, 3.33331f)
                verticalLineTo(12.6666f)
            }
        }.build()

        return _ArrowsUpDown!!
    }

/**
 * Null until the getter first runs; after that it holds the built vector.
 */
private var _ArrowsUpDown: ImageVector? = null
