/*
 * Builds a 24-unit radio-checked vector once and caches it in a singleton field, returning the
 * stored instance on later calls. Its one path holds three closed circles centred on (12, 12),
 * with radii 5, 10 and 8.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object RadioCheckedIcons {
    // Built on first use, then reused
    private var radioCheckedIcon: ImageVector? = null
    fun getRadioCheckedIcon(status: Iconography.Status): ImageVector {
        if (radioCheckedIcon != null) return radioCheckedIcon!!
        radioCheckedIcon = ImageVector.Builder(
            name = "radioChecked24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            addPath(
                pathData = PathData {
                    moveTo(12f, 7f)
                    // Inner dot of radius 5, drawn as four quarter arcs; each reflective curve
                    // mirrors the previous control point so the circle stays smooth.
                    curveToRelative(-2.76f, 0f, -5f, 2.24f, -5f, 5f)
                    reflectiveCurveToRelative(2.24f, 5f, 5f, 5f)
                    reflectiveCurveToRelative(5f, -2.24f, 5f, -5f)
                    reflectiveCurveToRelative(-2.24f, -5f, -5f, -5f)
                    close()
                    moveTo(12f, 2f)
                    curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                    reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
                    reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
                    reflectiveCurveTo(17.52f, 2f, 12f, 2f)
                    close()
                    // The radius 8 circle runs clockwise while the radius 10 one runs
                    // counter-clockwise, so under the default non-zero fill it becomes a hole,
                    // leaving a 2-unit ring around the dot.
                    moveTo(12f, 20f)
                    curveToRelative(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
                    reflectiveCurveToRelative(3.58f, -8f, 8f, -8f)
                    reflectiveCurveToRelative(8f, 3.58f, 8f, 8f)
                    reflectiveCurveToRelative(-3.58f, 8f, -8f, 8f)
                    close()
                },
                fill = SolidColor(Color.Black),
            )
        }.build()
        return radioCheckedIcon!!
    }
}
