/*
 * Builds a 20 dp skip-previous icon on the first call, caches it in _skipPrevious and returns the
 * cached ImageVector afterwards. The icon is one filled path.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

public fun Iconography.Media.getSkipPreviousIcon(): ImageVector {
    if (_skipPrevious != null) {
        return _skipPrevious!!
    }
    _skipPrevious = ImageVector.Builder(
        name = "SkipPrevious20",
        defaultWidth = 20.0.dp,
        defaultHeight = 20.0.dp,
        viewportWidth = 20.0f,
        viewportHeight = 20.0f
    ).apply {
        path(fill = SolidColor(Color(0xFF000000))) {
            // The contour starts at the top of a bar spanning x 3.77 to 6.54, with rounded ends,
            // and runs down the bar's left side.
            moveTo(5.1559f, 2.15002f)
            curveTo(4.39082f, 2.15002f, 3.77026f, 2.77058f, 3.77026f, 3.53566f)
            verticalLineTo(16.4644f)
            curveTo(3.77026f, 17.2295f, 4.39082f, 17.85f, 5.1559f, 17.85f)
            curveTo(5.92091f, 17.8499f, 6.54057f, 17.2294f, 6.54057f, 16.4644f)
            // At x 6.54, the contour leaves the bar at y 12.14 and traces a triangle with rounded
            // corners out to x 16.7. It comes back to the bar at y 7.86, so the bar and triangle
            // form one filled shape joined along the bar's right edge.
            verticalLineTo(12.1436f)
            curveTo(7.08751f, 12.4814f, 7.6914f, 12.8348f, 8.29705f, 13.1881f)
            lineTo(8.30759f, 13.1939f)
            lineTo(11.1383f, 14.8459f)
            curveTo(12.9619f, 15.9097f, 13.8746f, 16.4411f, 14.6234f, 16.3647f)
            curveTo(15.2763f, 16.2981f, 15.8697f, 15.9579f, 16.2563f, 15.4276f)
            curveTo(16.6996f, 14.8192f, 16.7f, 13.7627f, 16.7f, 11.6511f)
            verticalLineTo(8.34896f)
            curveTo(16.7f, 6.23734f, 16.6996f, 5.18185f, 16.2563f, 4.57344f)
            curveTo(15.8697f, 4.043f, 15.2764f, 3.70195f, 14.6234f, 3.63531f)
            curveTo(13.8746f, 3.55898f, 12.9621f, 4.09117f, 11.1383f, 5.1551f)
            lineTo(8.30759f, 6.80617f)
            curveTo(7.69142f, 7.1656f, 7.08453f, 7.51952f, 6.54057f, 7.85641f)
            // Back on the bar, the contour climbs the upper part of its right side to the rounded
            // top, then closes.
            verticalLineTo(3.53566f)
            curveTo(6.54057f, 2.77063f, 5.92091f, 2.1501f, 5.1559f, 2.15002f)
            close()
        }
    }.build()
    return _skipPrevious!!
}

private var _skipPrevious: ImageVector? = null
