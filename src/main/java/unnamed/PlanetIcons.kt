/*
 * Builds a 26 dp outlined planet icon, a circle crossed by a tilted ring, as a Compose ImageVector
 * on the first getPlanet call and returns that same instance afterwards. The cachedPlanet field
 * holds it, so clearing the field to null makes the next call build it again. All lines form one
 * black stroked path with no fill, split into subpaths.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

public object PlanetIcons {
    @JvmField
    public var cachedPlanet: ImageVector? = null

    @JvmStatic
    public fun getPlanet(nav: Iconography.Nav): ImageVector {
        if (cachedPlanet != null) return cachedPlanet!!

        // A 26-unit viewport at 26 dp keeps one path unit per dp.
        cachedPlanet = ImageVector.Builder(
            name = "Planet26",
            defaultWidth = 26.0.dp,
            defaultHeight = 26.0.dp,
            viewportWidth = 26.000f,
            viewportHeight = 26.000f
        ).apply {
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 1.9f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
            ) {
                // (7.47, 19.68) and (21.48, 11.20) lie on the circle of radius about 8.67 around
                // (13, 13); every subpath begins at one of these two points.
                moveTo(7.47241f, 19.6752f)
                curveTo(8.97268f, 20.919f, 10.8991f, 21.6666f, 13.0001f, 21.6666f)
                curveTo(17.7866f, 21.6666f, 21.6668f, 17.7864f, 21.6668f, 13.0f)
                curveTo(21.6668f, 12.3835f, 21.6025f, 11.7821f, 21.4801f, 11.202f)
                moveTo(7.47241f, 19.6752f)
                curveTo(5.55486f, 18.0856f, 4.33348f, 15.6854f, 4.33348f, 13.0f)
                curveTo(4.33348f, 8.21351f, 8.21368f, 4.33331f, 13.0001f, 4.33331f)
                curveTo(17.1702f, 4.33331f, 20.6523f, 7.27839f, 21.4801f, 11.202f)
                moveTo(7.47241f, 19.6752f)
                // Front arc of the ring, drawn across the face of the circle.
                curveTo(9.5909f, 19.1909f, 12.1112f, 18.1814f, 14.6532f, 16.7138f)
                curveTo(17.6111f, 15.006f, 20.017f, 13.0135f, 21.4801f, 11.202f)
                moveTo(7.47241f, 19.6752f)
                // Lower loop of the ring ends at (4.33, 13.77), on the circle's edge, so the ring
                // appears to pass behind it.
                curveTo(4.84081f, 20.2769f, 2.82923f, 20.068f, 2.16629f, 18.9197f)
                curveTo(1.48345f, 17.737f, 2.37934f, 15.8133f, 4.33333f, 13.768f)
                moveTo(21.4801f, 11.202f)
                // Upper loop ends at (18.42, 6.07), again on the circle's edge, completing the
                // hidden-behind effect on that side.
                curveTo(22.8362f, 9.52292f, 23.3822f, 7.99937f, 22.8066f, 7.00236f)
                curveTo(22.2229f, 5.99136f, 20.5937f, 5.70848f, 18.4163f, 6.06587f)
            }
        }.build()

        return cachedPlanet!!
    }
}
