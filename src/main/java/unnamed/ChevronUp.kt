/*
 * Lazily builds a 14×14 dp outlined chevron icon and caches it in a file-level variable, so every
 * later read of the ChevronUp extension property returns the same ImageVector.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

private var _Chevron: ImageVector? = null

val Iconography.Nav.ChevronUp: ImageVector
    get() {
        if (_Chevron != null) {
            return _Chevron!!
        }
        _Chevron = ImageVector.Builder(
            name = "ChevronUp14",
            defaultWidth = 14.dp,
            defaultHeight = 14.dp,
            viewportWidth = 14f,
            viewportHeight = 14f
        ).apply {
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.Black),
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // With y growing downward, the stroke rises from (3,9) to the peak at (7,5) and
                // falls to (11,9), so the point faces up; there is no fill, only a 1.5-unit
                // round-capped stroke.
                moveTo(3f, 9f)
                lineTo(7f, 5f)
                lineTo(11f, 9f)
            }
        }.build()
        return _Chevron!!
    }
