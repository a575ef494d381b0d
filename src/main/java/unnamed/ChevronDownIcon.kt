/*
 * Supplies a downward chevron as an 18×18 ImageVector extension on Iconography.Nav, built on first
 * access and cached in a file-private field that later reads return.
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

val Iconography.Nav.ChevronDown: ImageVector
    get() {
        if (_ChevronDown != null) {
            return _ChevronDown!!
        }
        _ChevronDown = Builder(name = "ChevronDown18", defaultWidth = 18.0.dp, defaultHeight =
                18.0.dp, viewportWidth = 18.0f, viewportHeight = 18.0f).apply {
            path(stroke = SolidColor(Color.Black), strokeLineWidth = 1.7f, strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f) {
                // A single open polyline runs from (14, 6.5) down to the tip at (9, 11.5) and back
                // up to (4, 6.5). The tip sits on x = 9, the centre line of the 18-wide viewport.
                moveTo(14.0f, 6.5f)
                lineTo(9.0f, 11.5f)
                lineTo(4.0f, 6.5f)
            }
        }.build()

        return _ChevronDown!!
    }

private var _ChevronDown: ImageVector? = null
