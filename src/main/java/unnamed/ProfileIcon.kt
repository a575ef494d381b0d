/*
 * Builds a 26 by 26 dp outlined profile glyph on the first call, keeps it in a field, and returns
 * that same ImageVector on later calls.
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

object ProfileIcon {
    private var profileIcon : ImageVector? = null
    @JvmStatic
    public fun getProfileIcon(type: Iconography.Nav) : ImageVector {
        if (profileIcon != null) {
            return profileIcon!!
        }
        // The path is stroked only, 2 units wide with round caps and joins, and the viewport is 26
        // units so one unit equals one dp.
        profileIcon = ImageVector.Builder(
            name = "Profile26",
            defaultWidth = 26.dp, defaultHeight = 26.dp,
            viewportWidth = 26f, viewportHeight = 26f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // An open arc for the shoulders, from (18.7963, 21.097) up to (13, 18.5056)
                    // and back down to (7.20356, 21.097); the next moveTo starts a new subpath, so
                    // this arc stays unclosed.
                    moveTo(18.7963f, 21.097f)
                    curveTo(17.3721f, 19.5065f, 15.303f, 18.5056f, 13.0f, 18.5056f)
                    curveTo(10.697f, 18.5056f, 8.62769f, 19.5065f, 7.20356f, 21.097f)
                    moveTo(13.0f, 22.95f)
                    // The outer circle has radius 10 about (13, 12.95) and is made of four cubic
                    // quarters; each control point sits 5.52285 from its anchor, which is 0.552285
                    // of the radius.
                    curveTo(7.47715f, 22.95f, 3.0f, 18.4729f, 3.0f, 12.95f)
                    curveTo(3.0f, 7.42716f, 7.47715f, 2.95001f, 13.0f, 2.95001f)
                    curveTo(18.5228f, 2.95001f, 23.0f, 7.42716f, 23.0f, 12.95f)
                    curveTo(23.0f, 18.4729f, 18.5228f, 22.95f, 13.0f, 22.95f)
                    close()
                    moveTo(13.0f, 15.1722f)
                    // The head is a circle of radius 3.3333 about (13, 11.8389), built from four
                    // quarters in the same way.
                    curveTo(11.1591f, 15.1722f, 9.66667f, 13.6799f, 9.66667f, 11.8389f)
                    curveTo(9.66667f, 9.99795f, 11.1591f, 8.50557f, 13.0f, 8.50557f)
                    curveTo(14.841f, 8.50557f, 16.3333f, 9.99795f, 16.3333f, 11.8389f)
                    curveTo(16.3333f, 13.6799f, 14.841f, 15.1722f, 13.0f, 15.1722f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round
            )
        }.build()

        return profileIcon!!
    }
}
