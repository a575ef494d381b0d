/*
 * Builds a 32 by 32 crown icon as a Compose ImageVector from two paths in a 32-unit viewport, then
 * keeps it in a file-private variable so later calls return that instance instead of rebuilding
 * it. The first path fills the crown shape with a translucent white gradient. The second traces
 * the same outline slightly inside it as a faint white stroke, which gives the edge a highlight.
 * Both outlines are mirror images about x = 16, with a center peak and two rounded side tips.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * This variable is private and top-level, so it is scoped to this file, and the download icon's
 * variable of the same name is a separate one. It stays null until the first call to crown().
 */
private var cachedIcon: ImageVector? = null

/**
 * The Iconography.Status receiver only places the call under that namespace, because the body
 * never reads it.
 */
fun Iconography.Status.crown(): ImageVector {
    return cachedIcon ?: ImageVector.Builder(
        name = "Crown32",
        defaultWidth = 32.dp,
        defaultHeight = 32.dp,
        viewportWidth = 32f,
        viewportHeight = 32f
    ).apply {

        // The gradient runs diagonally across roughly the crown's bounding box (x 5.75 to 26.25, y
        // 8.33 to 24). fillAlpha multiplies the stop colors, so opacity goes from 0.8 at the top
        // left to 0.8 × 0.8 = 0.64 at the bottom right.
        path(
            fill = Brush.linearGradient(
                0f to Color.White,
                1f to Color.White.copy(alpha = 0.8f),
                start = Offset(5.33347f, 8.44449f),
                end = Offset(26.6668f, 23.5556f)
            ),
            fillAlpha = 0.8f,
            stroke = null
        ) {
            // The outline starts at the top of the center peak and runs clockwise: down the right
            // shoulder, out to the right tip near (24.5, 11.3), down the right side, along the
            // bottom, and back up the left side in mirror order.
            moveTo(16.0001f, 8.33337f)

            curveTo(16.1998f, 8.33342f, 16.3949f, 8.39326f, 16.5603f, 8.50519f)
            curveTo(16.7257f, 8.61711f, 16.8538f, 8.776f, 16.9281f, 8.96137f)
            curveTo(17.4001f, 10.1427f, 17.9855f, 10.888f, 18.5815f, 11.3587f)
            curveTo(19.1735f, 11.8294f, 19.8241f, 12.0654f, 20.4881f, 12.1507f)
            curveTo(21.8575f, 12.328f, 23.2628f, 11.868f, 24.1308f, 11.4854f)
            lineTo(24.1535f, 11.476f)
            curveTo(24.2775f, 11.4214f, 24.4161f, 11.36f, 24.5348f, 11.316f)
            horizontalLineTo(24.5415f)
            curveTo(24.7752f, 11.2268f, 25.0293f, 11.205f, 25.2748f, 11.2534f)
            curveTo(25.451f, 11.2925f, 25.6167f, 11.3692f, 25.7605f, 11.4783f)
            curveTo(25.9044f, 11.5874f, 26.0229f, 11.7262f, 26.1081f, 11.8854f)
            curveTo(26.2735f, 12.192f, 26.2548f, 12.5014f, 26.2481f, 12.6027f)
            verticalLineTo(12.6054f)
            curveTo(26.2388f, 12.7307f, 26.2175f, 12.8774f, 26.2001f, 13.004f)
            curveTo(25.8508f, 15.448f, 25.4961f, 17.8907f, 25.1535f, 20.3347f)
            curveTo(24.9801f, 21.5614f, 24.3281f, 22.3254f, 23.1081f, 22.6787f)
            // The bottom edge bows downward, because both control points sit at y 23.9958 while
            // the ends sit near 22.68.
            curveTo(18.461f, 23.9958f, 13.5393f, 23.9958f, 8.89212f, 22.6787f)
            curveTo(7.67212f, 22.3254f, 7.01878f, 21.5614f, 6.84678f, 20.3347f)
            curveTo(6.50412f, 17.8907f, 6.14945f, 15.448f, 5.80012f, 13.004f)
            curveTo(5.77912f, 12.8718f, 5.76311f, 12.7388f, 5.75212f, 12.6054f)
            verticalLineTo(12.6027f)
            curveTo(5.73106f, 12.3552f, 5.77955f, 12.1068f, 5.89212f, 11.8854f)
            curveTo(5.97731f, 11.7262f, 6.09588f, 11.5874f, 6.23971f, 11.4783f)
            curveTo(6.38354f, 11.3692f, 6.54923f, 11.2925f, 6.72545f, 11.2534f)
            curveTo(6.97081f, 11.2046f, 7.22493f, 11.2259f, 7.45878f, 11.3147f)
            lineTo(7.46412f, 11.3174f)
            curveTo(7.58412f, 11.36f, 7.72278f, 11.4214f, 7.84678f, 11.476f)
            lineTo(7.86945f, 11.4854f)
            curveTo(8.73612f, 11.868f, 10.1414f, 12.328f, 11.5095f, 12.152f)
            curveTo(12.2075f, 12.0694f, 12.8689f, 11.7948f, 13.4201f, 11.3587f)
            curveTo(14.0135f, 10.888f, 14.5988f, 10.1427f, 15.0721f, 8.96137f)
            curveTo(15.1464f, 8.776f, 15.2745f, 8.61711f, 15.4399f, 8.50519f)
            curveTo(15.6053f, 8.39326f, 15.8004f, 8.33342f, 16.0001f, 8.33337f)
            close()
        }
        // No fill is given, so only the outline is painted, at 0.3 alpha. The path is inset about
        // 0.4 from the filled shape, which is half the 0.8 stroke width. The peak moves from y
        // 8.33337 to 8.73376, so the stroke's outer edge lands at 8.73376 − 0.4 = 8.33376, next to
        // the fill's edge.
        path(
            stroke = SolidColor(Color.White),
            strokeLineWidth = 0.8f,
            strokeAlpha = 0.3f
        ) {
            moveTo(16.0002f, 8.73376f)
            curveTo(16.12f, 8.73384f, 16.237f, 8.76921f, 16.3362f, 8.8363f)
            curveTo(16.4353f, 8.90339f, 16.5123f, 8.99867f, 16.5569f, 9.10974f)
            curveTo(17.0498f, 10.3433f, 17.6726f, 11.1499f, 18.3323f, 11.6713f)
            verticalLineTo(11.6722f)
            curveTo(18.9067f, 12.1289f, 19.5315f, 12.3848f, 20.1653f, 12.5043f)
            lineTo(20.4368f, 12.5472f)
            curveTo(21.9096f, 12.738f, 23.3905f, 12.246f, 24.2825f, 11.8539f)
            lineTo(24.2834f, 11.8549f)
            lineTo(24.3059f, 11.8461f)
            lineTo(24.3147f, 11.8422f)
            curveTo(24.4184f, 11.7965f, 24.5222f, 11.7525f, 24.6135f, 11.7162f)
            horizontalLineTo(24.6155f)
            lineTo(24.6838f, 11.6898f)
            curveTo(24.8456f, 11.628f, 25.0216f, 11.6125f, 25.1917f, 11.6449f)
            curveTo(25.3103f, 11.6718f, 25.4219f, 11.7237f, 25.5188f, 11.7972f)
            curveTo(25.6167f, 11.8715f, 25.6971f, 11.9663f, 25.7551f, 12.0746f)
            lineTo(25.7561f, 12.0756f)
            curveTo(25.8641f, 12.2761f, 25.8547f, 12.4863f, 25.8489f, 12.5756f)
            curveTo(25.8408f, 12.6847f, 25.8222f, 12.8147f, 25.804f, 12.9476f)
            curveTo(25.4548f, 15.3902f, 25.0998f, 17.8342f, 24.7571f, 20.2787f)
            curveTo(24.6787f, 20.8335f, 24.4968f, 21.2537f, 24.2209f, 21.5717f)
            curveTo(23.9794f, 21.85f, 23.6469f, 22.0724f, 23.1965f, 22.2308f)
            lineTo(22.9973f, 22.2943f)
            curveTo(18.4223f, 23.5906f, 13.5771f, 23.5908f, 9.0022f, 22.2943f)
            horizontalLineTo(9.00317f)
            curveTo(8.44989f, 22.134f, 8.05464f, 21.8896f, 7.77856f, 21.5717f)
            curveTo(7.5026f, 21.2538f, 7.32018f, 20.8332f, 7.24243f, 20.2787f)
            curveTo(6.89971f, 17.8343f, 6.54566f, 15.3902f, 6.19653f, 12.9476f)
            lineTo(6.19556f, 12.9418f)
            lineTo(6.15259f, 12.5853f)
            lineTo(6.15063f, 12.5687f)
            curveTo(6.13604f, 12.3971f, 6.16904f, 12.2246f, 6.24634f, 12.0707f)
            curveTo(6.30421f, 11.9637f, 6.38478f, 11.8707f, 6.48169f, 11.7972f)
            curveTo(6.57793f, 11.7243f, 6.68825f, 11.6719f, 6.80591f, 11.6449f)
            curveTo(6.97312f, 11.6122f, 7.146f, 11.6264f, 7.30591f, 11.6849f)
            lineTo(7.30688f, 11.6859f)
            lineTo(7.33032f, 11.6947f)
            curveTo(7.43348f, 11.7314f, 7.5578f, 11.7857f, 7.68579f, 11.8422f)
            lineTo(7.69458f, 11.8461f)
            lineTo(7.71704f, 11.8549f)
            verticalLineTo(11.8539f)
            curveTo(8.60772f, 12.2461f, 10.0885f, 12.7373f, 11.5598f, 12.5482f)
            curveTo(12.33f, 12.4564f, 13.0598f, 12.1535f, 13.6682f, 11.6722f)
            horizontalLineTo(13.6692f)
            curveTo(14.3261f, 11.1511f, 14.9491f, 10.3438f, 15.4436f, 9.10974f)
            curveTo(15.4882f, 8.9987f, 15.5652f, 8.90337f, 15.6643f, 8.8363f)
            curveTo(15.7635f, 8.76925f, 15.8805f, 8.73379f, 16.0002f, 8.73376f)
            close()
        }
    }.build().also { cachedIcon = it }
}
