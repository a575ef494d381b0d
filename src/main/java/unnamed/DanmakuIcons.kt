/*
 * Builds a white 32 by 32 dp icon as a Compose ImageVector and keeps it in a nullable field, so
 * the builder runs only while that field is empty. getDanmakuSettings either returns the stored
 * vector or runs an ImageVector.Builder through six filled paths, calls build(), and writes the
 * result into the field before returning it. The coordinates form four shapes. The first is a
 * frame whose lower-right corner is left open. Next come three rounded bars inside that frame.
 * Last is a six-sided ring with a small rounded bar in its hole, placed in the open corner. Each
 * of the six paths is filled white at 0.92 alpha and has a zero stroke width, so only the fills
 * show.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography

/**
 * The cached field lives in a Kotlin object, so every caller in the process shares it. The only
 * assignment to it is the one made after build(), so once set it keeps returning the same vector.
 */
internal object DanmakuIcons {
    // Built once on first use, then reused
    private var danmakuSettingsIcon: androidx.compose.ui.graphics.vector.ImageVector? = null
    /**
     * The elvis operator returns danmakuSettingsIcon when it is non-null. Only while it is null
     * does the builder run, and the apply block after build() stores the new vector before it is
     * returned. From the second call on, callers get the same ImageVector instance. The viewport
     * of 32 by 32 matches the 32 dp default size, so one path unit is one dp at default size; a
     * point at x 24.0 lands 24 dp from the left edge. Paths draw in call order, with later ones
     * painted over earlier ones.
     */
    fun getDanmakuSettings(iconoghraphy: Iconography.Media): androidx.compose.ui.graphics.vector.ImageVector = danmakuSettingsIcon ?: ImageVector.Builder(name = "DanmakuSettings32", defaultWidth = 32.dp, defaultHeight = 32.dp, viewportWidth = 32f, viewportHeight = 32f).apply {
        // The first path is a pill 3.11 units wide and 1.33 tall, spanning x 21.56 to 24.67 and y
        // 19.64 to 20.98. It starts at the top of the right end, and two curves round the right
        // cap. horizontalLineTo then runs left to 22.22, two more curves round the left cap, and
        // the last line returns to the start. Its centre at x 23.11, y 20.31 equals the centre of
        // the ring from the second path, so the pill sits inside that ring's hole.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathBuilder = {
                moveTo(
                    x = 24.0001f,
                    y = 19.6441f,
                )
                curveTo(
                    x1 = 24.3682f,
                    y1 = 19.6441f,
                    x2 = 24.6666f,
                    y2 = 19.9427f,
                    x3 = 24.6667f,
                    y3 = 20.3108f,
                )
                curveTo(
                    x1 = 24.6667f,
                    y1 = 20.6789f,
                    x2 = 24.3683f,
                    y2 = 20.9774f,
                    x3 = 24.0001f,
                    y3 = 20.9774f,
                )
                horizontalLineTo(x = 22.2223f)
                curveTo(
                    x1 = 21.8541f,
                    y1 = 20.9774f,
                    x2 = 21.5556f,
                    y2 = 20.6789f,
                    x3 = 21.5556f,
                    y3 = 20.3108f,
                )
                curveTo(
                    x1 = 21.5558f,
                    y1 = 19.9427f,
                    x2 = 21.8542f,
                    y2 = 19.6441f,
                    x3 = 22.2223f,
                    y3 = 19.6441f,
                )
                horizontalLineTo(x = 24.0001f)
                close()
            },
        )
        // This path passes its commands as a trailing lambda instead of the named pathBuilder
        // argument; both hand the same block to path. It holds two closed contours, an outer
        // outline and an inner one lying wholly inside it. Under PathFillType.EvenOdd, a point
        // inside both contours is crossed twice and left unfilled, so the result is a ring with a
        // hole whichever direction each contour runs.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            pathFillType = PathFillType.EvenOdd,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
        ) {
            // The outer contour starts at the right end of its flat top edge, at x 23.80, y 15.69.
            // It runs clockwise on screen, where y grows downward: through the upper-right edge,
            // the rightmost point, the bottom edge, the left side, and back along the top.
            moveTo(
                x = 23.7996f,
                y = 15.6892f,
            )
            curveTo(
                x1 = 24.0569f,
                y1 = 15.6892f,
                x2 = 24.3522f,
                y2 = 15.6874f,
                x3 = 24.6095f,
                y3 = 15.7127f,
            )
            curveTo(
                x1 = 24.8617f,
                y1 = 15.7374f,
                x2 = 25.1597f,
                y2 = 15.7936f,
                x3 = 25.4671f,
                y3 = 15.9436f,
            )
            lineTo(x = 25.599f, y = 16.0139f)
            lineTo(x = 25.7266f, y = 16.0929f)
            curveTo(
                x1 = 26.0101f,
                y1 = 16.283f,
                x2 = 26.2079f,
                y2 = 16.5122f,
                x3 = 26.356f,
                y3 = 16.7179f,
            )
            curveTo(
                x1 = 26.4316f,
                y1 = 16.8229f,
                x2 = 26.5065f,
                y2 = 16.9392f,
                x3 = 26.5782f,
                y3 = 17.0573f,
            )
            // This is the straight part of the upper-right slanted edge. From 26.78,17.41 to
            // 27.47,18.58 it drops 1.18 in y over 0.68 in x, about 60 degrees from horizontal. It
            // mirrors the run from 19.44,17.41 to 18.76,18.58 around x 23.11.
            lineTo(x = 26.7831f, y = 17.4054f)
            lineTo(x = 27.4662f, y = 18.5833f)
            lineTo(x = 27.6685f, y = 18.9366f)
            curveTo(
                x1 = 27.7357f,
                y1 = 19.058f,
                x2 = 27.8004f,
                y2 = 19.1811f,
                x3 = 27.8542f,
                y3 = 19.2995f,
            )
            // This is the rightmost point of the outer outline, x 28.09 at y 20.31. The leftmost
            // point is x 18.13 at the same y, so the ring's horizontal centre is (18.13 + 28.09) /
            // 2 = 23.11.
            curveTo(
                x1 = 27.9748f,
                y1 = 19.5645f,
                x2 = 28.0886f,
                y2 = 19.9017f,
                x3 = 28.0886f,
                y3 = 20.3108f,
            )
            curveTo(
                x1 = 28.0886f,
                y1 = 20.7206f,
                x2 = 27.9739f,
                y2 = 21.0582f,
                x3 = 27.8534f,
                y3 = 21.3229f,
            )
            curveTo(
                x1 = 27.746f,
                y1 = 21.5588f,
                x2 = 27.5957f,
                y2 = 21.8134f,
                x3 = 27.4662f,
                y3 = 22.0364f,
            )
            lineTo(x = 27.4671f, y = 22.0373f)
            lineTo(x = 26.7831f, y = 23.2161f)
            curveTo(
                x1 = 26.6541f,
                y1 = 23.4385f,
                x2 = 26.5071f,
                y2 = 23.6947f,
                x3 = 26.356f,
                y3 = 23.9045f,
            )
            curveTo(
                x1 = 26.1866f,
                y1 = 24.1396f,
                x2 = 25.952f,
                y2 = 24.4053f,
                x3 = 25.599f,
                y3 = 24.6085f,
            )
            curveTo(
                x1 = 25.2456f,
                y1 = 24.812f,
                x2 = 24.8976f,
                y2 = 24.8814f,
                x3 = 24.6095f,
                y3 = 24.9097f,
            )
            curveTo(
                x1 = 24.3522f,
                y1 = 24.935f,
                x2 = 24.0569f,
                y2 = 24.9331f,
                x3 = 23.7996f,
                y3 = 24.9331f,
            )
            // The flat bottom edge runs at y 24.93, from x 23.80 to 22.42. That is the same x
            // range as the top edge at y 15.69. The outer height is therefore 24.93 − 15.69 =
            // 9.24, with a vertical centre of 20.31.
            horizontalLineTo(x = 22.4228f)
            curveTo(
                x1 = 22.1655f,
                y1 = 24.9331f,
                x2 = 21.8702f,
                y2 = 24.935f,
                x3 = 21.6129f,
                y3 = 24.9097f,
            )
            curveTo(
                x1 = 21.3248f,
                y1 = 24.8814f,
                x2 = 20.9768f,
                y2 = 24.812f,
                x3 = 20.6233f,
                y3 = 24.6085f,
            )
            curveTo(
                x1 = 20.2704f,
                y1 = 24.4053f,
                x2 = 20.0358f,
                y2 = 24.1396f,
                x3 = 19.8664f,
                y3 = 23.9045f,
            )
            curveTo(
                x1 = 19.7908f,
                y1 = 23.7995f,
                x2 = 19.7159f,
                y2 = 23.6831f,
                x3 = 19.6442f,
                y3 = 23.5651f,
            )
            lineTo(x = 19.4393f, y = 23.2161f)
            lineTo(x = 18.7553f, y = 22.0373f)
            lineTo(x = 18.7562f, y = 22.0364f)
            curveTo(
                x1 = 18.6267f,
                y1 = 21.8134f,
                x2 = 18.4764f,
                y2 = 21.5588f,
                x3 = 18.369f,
                y3 = 21.3229f,
            )
            curveTo(
                x1 = 18.2636f,
                y1 = 21.0914f,
                x2 = 18.1626f,
                y2 = 20.8044f,
                x3 = 18.139f,
                y3 = 20.4618f,
            )
            lineTo(x = 18.1338f, y = 20.3108f)
            lineTo(x = 18.139f, y = 20.1606f)
            curveTo(
                x1 = 18.1626f,
                y1 = 19.818f,
                x2 = 18.2636f,
                y2 = 19.531f,
                x3 = 18.369f,
                y3 = 19.2995f,
            )
            curveTo(
                x1 = 18.4766f,
                y1 = 19.0632f,
                x2 = 18.6265f,
                y2 = 18.8075f,
                x3 = 18.7562f,
                y3 = 18.5842f,
            )
            lineTo(x = 19.4393f, y = 17.4062f)
            lineTo(x = 19.6442f, y = 17.0573f)
            curveTo(
                x1 = 19.7159f,
                y1 = 16.9392f,
                x2 = 19.7908f,
                y2 = 16.8229f,
                x3 = 19.8664f,
                y3 = 16.7179f,
            )
            curveTo(
                x1 = 20.0358f,
                y1 = 16.4827f,
                x2 = 20.2703f,
                y2 = 16.2171f,
                x3 = 20.6233f,
                y3 = 16.0139f,
            )
            lineTo(x = 20.7553f, y = 15.9436f)
            curveTo(
                x1 = 21.0627f,
                y1 = 15.7936f,
                x2 = 21.3607f,
                y2 = 15.7374f,
                x3 = 21.6129f,
                y3 = 15.7127f,
            )
            curveTo(
                x1 = 21.8702f,
                y1 = 15.6874f,
                x2 = 22.1655f,
                y2 = 15.6892f,
                x3 = 22.4228f,
                y3 = 15.6892f,
            )
            // The outline returns to its start at 23.80,15.69. Closing here makes the following
            // moveTo start a separate subpath, which the even-odd rule needs as the second contour
            // that cuts the hole.
            horizontalLineTo(x = 23.7996f)
            close()
            // The inner contour begins at the left end of its top edge, x 22.04, y 17.11, and runs
            // the other way round: down the left side, along the bottom, then up the right. Its
            // extremes are x 19.56 to 26.67 and y 17.11 to 23.51. Each sits 1.42 units inside the
            // matching outer extreme, for example 17.11 − 15.69 at the top and 28.09 − 26.67 at
            // the right. The ring's band therefore has an even thickness.
            moveTo(x = 22.0444f, y = 17.1128f)
            curveTo(
                x1 = 21.7129f,
                y1 = 17.1192f,
                x2 = 21.5085f,
                y2 = 17.1452f,
                x3 = 21.3325f,
                y3 = 17.2465f,
            )
            curveTo(
                x1 = 21.098f,
                y1 = 17.3817f,
                x2 = 20.9548f,
                y2 = 17.6279f,
                x3 = 20.6694f,
                y3 = 18.1198f,
            )
            // The inner slanted edges are parallel to the outer ones. The line from 20.67,18.12 to
            // 19.99,19.30 drops 1.18 in y over 0.68 in x, the same slope as the outer upper-left
            // run.
            lineTo(x = 19.9862f, y = 19.2986f)
            curveTo(
                x1 = 19.6994f,
                y1 = 19.7926f,
                x2 = 19.5558f,
                y2 = 20.0396f,
                x3 = 19.5556f,
                y3 = 20.3108f,
            )
            curveTo(
                x1 = 19.5556f,
                y1 = 20.582f,
                x2 = 19.6993f,
                y2 = 20.8295f,
                x3 = 19.9862f,
                y3 = 21.3238f,
            )
            lineTo(x = 20.6694f, y = 22.5026f)
            curveTo(
                x1 = 20.9548f,
                y1 = 22.9946f,
                x2 = 21.098f,
                y2 = 23.2407f,
                x3 = 21.3325f,
                y3 = 23.3759f,
            )
            curveTo(
                x1 = 21.5085f,
                y1 = 23.4771f,
                x2 = 21.7129f,
                y2 = 23.5023f,
                x3 = 22.0444f,
                y3 = 23.5087f,
            )
            // The inner bottom edge runs at y 23.51 across x 22.42 to 23.80, the same x range as
            // the outer top and bottom edges. This keeps the hole the same shape as the outline.
            lineTo(x = 22.4228f, y = 23.5113f)
            horizontalLineTo(x = 23.7996f)
            lineTo(x = 24.178f, y = 23.5087f)
            curveTo(
                x1 = 24.454f,
                y1 = 23.5034f,
                x2 = 24.642f,
                y2 = 23.4855f,
                x3 = 24.7987f,
                y3 = 23.421f,
            )
            lineTo(x = 24.8898f, y = 23.3759f)
            curveTo(
                x1 = 25.0657f,
                y1 = 23.2745f,
                x2 = 25.1905f,
                y2 = 23.1111f,
                x3 = 25.3621f,
                y3 = 22.8281f,
            )
            lineTo(x = 25.553f, y = 22.5026f)
            lineTo(x = 26.2362f, y = 21.3238f)
            curveTo(
                x1 = 26.4872f,
                y1 = 20.8914f,
                x2 = 26.6284f,
                y2 = 20.6481f,
                x3 = 26.6598f,
                y3 = 20.4123f,
            )
            // This is the inner rightmost point, x 26.67 at y 20.31, on the same horizontal centre
            // line as the outer extremes and the pill.
            lineTo(x = 26.6667f, y = 20.3108f)
            curveTo(
                x1 = 26.6666f,
                y1 = 20.0396f,
                x2 = 26.5234f,
                y2 = 19.7926f,
                x3 = 26.2362f,
                y3 = 19.2986f,
            )
            lineTo(x = 25.553f, y = 18.1198f)
            curveTo(
                x1 = 25.2676f,
                y1 = 17.6279f,
                x2 = 25.1244f,
                y2 = 17.3817f,
                x3 = 24.8898f,
                y3 = 17.2465f,
            )
            curveTo(
                x1 = 24.7139f,
                y1 = 17.1452f,
                x2 = 24.5095f,
                y2 = 17.1192f,
                x3 = 24.178f,
                y3 = 17.1128f,
            )
            // The contour comes back along the inner top edge at y 17.11 to its start. close()
            // then ends the second contour, and the two contours are filled together under the
            // even-odd rule.
            lineTo(x = 23.7996f, y = 17.1111f)
            horizontalLineTo(x = 22.4228f)
            lineTo(x = 22.0444f, y = 17.1128f)
            close()
        }
        // The third path is a frame about 1.58 units thick, for example 24.05 − 22.47 on the right
        // and 8.72 − 7.14 at the top. Its outer right side at x 24.05 stops at y 13.54 and turns
        // through a round end to the inner side. The inner bottom at y 22.95 stops at x 17.41 and
        // rounds down to the outer bottom at y 24.52. Together these leave the lower-right corner
        // open. The ring, spanning y 15.69 to 24.93, fills that gap without touching the frame:
        // the right end reaches only y 14.33. This matters because overlapping 0.92-alpha fills
        // would stack into a darker patch.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathBuilder = {
                moveTo(
                    x = 20.0921f,
                    y = 7.14148f,
                )
                curveTo(
                    x1 = 22.312f,
                    y1 = 7.14149f,
                    x2 = 24.0452f,
                    y2 = 8.79987f,
                    x3 = 24.0452f,
                    y3 = 10.9331f,
                )
                verticalLineTo(y = 13.5417f)
                curveTo(
                    x1 = 24.045f,
                    y1 = 14.0148f,
                    x2 = 23.7333f,
                    y2 = 14.3281f,
                    x3 = 23.2588f,
                    y3 = 14.3281f,
                )
                curveTo(
                    x1 = 22.7856f,
                    y1 = 14.3281f,
                    x2 = 22.4725f,
                    y2 = 14.0148f,
                    x3 = 22.4723f,
                    y3 = 13.5417f,
                )
                verticalLineTo(y = 10.9331f)
                curveTo(
                    x1 = 22.4722f,
                    y1 = 9.74793f,
                    x2 = 21.4482f,
                    y2 = 8.72406f,
                    x3 = 20.1016f,
                    y3 = 8.72394f,
                )
                horizontalLineTo(x = 10.6199f)
                curveTo(
                    x1 = 9.27469f,
                    y1 = 8.72405f,
                    x2 = 8.25102f,
                    y2 = 9.74792f,
                    x3 = 8.25095f,
                    y3 = 10.9331f,
                )
                verticalLineTo(y = 20.737f)
                curveTo(
                    x1 = 8.25095f,
                    y1 = 21.9222f,
                    x2 = 9.27331f,
                    y2 = 22.9461f,
                    x3 = 10.6199f,
                    y3 = 22.9462f,
                )
                horizontalLineTo(x = 17.4098f)
                curveTo(
                    x1 = 17.6195f,
                    y1 = 22.9452f,
                    x2 = 17.8214f,
                    y2 = 23.0279f,
                    x3 = 17.9706f,
                    y3 = 23.1753f,
                )
                curveTo(
                    x1 = 18.1197f,
                    y1 = 23.3228f,
                    x2 = 18.2044f,
                    y2 = 23.5238f,
                    x3 = 18.2058f,
                    y3 = 23.7335f,
                )
                curveTo(
                    x1 = 18.2057f,
                    y1 = 24.208f,
                    x2 = 17.8931f,
                    y2 = 24.52f,
                    x3 = 17.4185f,
                    y3 = 24.52f,
                )
                horizontalLineTo(x = 10.6199f)
                curveTo(
                    x1 = 8.40143f,
                    y1 = 24.5198f,
                    x2 = 6.66694f,
                    y2 = 22.8614f,
                    x3 = 6.66675f,
                    y3 = 20.7283f,
                )
                verticalLineTo(y = 10.9331f)
                curveTo(
                    x1 = 6.66681f,
                    y1 = 8.87453f,
                    x2 = 8.4005f,
                    y2 = 7.14148f,
                    x3 = 10.6138f,
                    y3 = 7.14148f,
                )
                horizontalLineTo(x = 20.0921f)
                close()
            },
        )
        // The fourth path is a bar from x 10.67 to 17.54 and y 15.16 to 16.68, about 6.87 long and
        // 1.52 tall, with each end rounded by a pair of curves. It lies inside the frame's inner
        // area, which spans x 8.25 to 22.47 and y 8.72 to 22.95.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathBuilder = {
                moveTo(
                    x = 16.7779f,
                    y = 15.1588f,
                )
                curveTo(
                    x1 = 17.013f,
                    y1 = 15.1589f,
                    x2 = 17.1981f,
                    y2 = 15.2268f,
                    x3 = 17.3334f,
                    y3 = 15.362f,
                )
                curveTo(
                    x1 = 17.4686f,
                    y1 = 15.4972f,
                    x2 = 17.5365f,
                    y2 = 15.6824f,
                    x3 = 17.5365f,
                    y3 = 15.9175f,
                )
                curveTo(
                    x1 = 17.5718f,
                    y1 = 16.1175f,
                    x2 = 17.5188f,
                    y2 = 16.2913f,
                    x3 = 17.3777f,
                    y3 = 16.4384f,
                )
                curveTo(
                    x1 = 17.2366f,
                    y1 = 16.5853f,
                    x2 = 17.0663f,
                    y2 = 16.6652f,
                    x3 = 16.8664f,
                    y3 = 16.6771f,
                )
                horizontalLineTo(x = 11.4081f)
                curveTo(
                    x1 = 11.1847f,
                    y1 = 16.6653f,
                    x2 = 11.0051f,
                    y2 = 16.5917f,
                    x3 = 10.8699f,
                    y3 = 16.4566f,
                )
                curveTo(
                    x1 = 10.7346f,
                    y1 = 16.3213f,
                    x2 = 10.6667f,
                    y2 = 16.1383f,
                    x3 = 10.6667f,
                    y3 = 15.9088f,
                )
                curveTo(
                    x1 = 10.6668f,
                    y1 = 15.6795f,
                    x2 = 10.7346f,
                    y2 = 15.4972f,
                    x3 = 10.8699f,
                    y3 = 15.362f,
                )
                curveTo(
                    x1 = 11.0052f,
                    y1 = 15.2267f,
                    x2 = 11.1846f,
                    y2 = 15.1588f,
                    x3 = 11.4081f,
                    y3 = 15.1588f,
                )
                horizontalLineTo(x = 16.7779f)
                close()
            },
        )
        // The fifth path is a short bar 2.17 long and 1.5 tall, spanning x 10.81 to 12.98 and y 12
        // to 13.5. Each end is two curves meeting at y 12.75, the bar's mid-height.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathBuilder = {
                moveTo(
                    x = 12.2371f,
                    y = 12f,
                )
                curveTo(
                    x1 = 12.4724f,
                    y1 = 12f,
                    x2 = 12.6554f,
                    y2 = 12.0678f,
                    x3 = 12.7848f,
                    y3 = 12.2031f,
                )
                curveTo(
                    x1 = 12.9141f,
                    y1 = 12.3384f,
                    x2 = 12.9784f,
                    y2 = 12.5207f,
                    x3 = 12.9784f,
                    y3 = 12.75f,
                )
                curveTo(
                    x1 = 12.9784f,
                    y1 = 12.9793f,
                    x2 = 12.9141f,
                    y2 = 13.1616f,
                    x3 = 12.7848f,
                    y3 = 13.2969f,
                )
                curveTo(
                    x1 = 12.6554f,
                    y1 = 13.4322f,
                    x2 = 12.4724f,
                    y2 = 13.5f,
                    x3 = 12.2371f,
                    y3 = 13.5f,
                )
                horizontalLineTo(x = 11.5669f)
                curveTo(
                    x1 = 11.3316f,
                    y1 = 13.5f,
                    x2 = 11.1458f,
                    y2 = 13.4322f,
                    x3 = 11.0105f,
                    y3 = 13.2969f,
                )
                curveTo(
                    x1 = 10.8754f,
                    y1 = 13.1616f,
                    x2 = 10.8082f,
                    y2 = 12.9792f,
                    x3 = 10.8082f,
                    y3 = 12.75f,
                )
                curveTo(
                    x1 = 10.8083f,
                    y1 = 12.5207f,
                    x2 = 10.8754f,
                    y2 = 12.3384f,
                    x3 = 11.0105f,
                    y3 = 12.2031f,
                )
                curveTo(
                    x1 = 11.1458f,
                    y1 = 12.0678f,
                    x2 = 11.3316f,
                    y2 = 12f,
                    x3 = 11.5669f,
                    y3 = 12f,
                )
                horizontalLineTo(x = 12.2371f)
                close()
            },
        )
        // The sixth path is a longer bar on the same row, y 12 to 13.5, spanning x 13.83 to 19.33.
        // It is 5.5 units long and begins 13.83 − 12.98 = 0.85 after the short bar ends, so the
        // two read as one row with a gap.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.92f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathBuilder = {
                moveTo(
                    x = 18.5843f,
                    y = 12f,
                )
                curveTo(
                    x1 = 18.8078f,
                    y1 = 12f,
                    x2 = 18.9872f,
                    y2 = 12.0678f,
                    x3 = 19.1225f,
                    y3 = 12.2031f,
                )
                curveTo(
                    x1 = 19.2578f,
                    y1 = 12.3384f,
                    x2 = 19.3256f,
                    y2 = 12.5206f,
                    x3 = 19.3256f,
                    y3 = 12.75f,
                )
                curveTo(
                    x1 = 19.3256f,
                    y1 = 12.9793f,
                    x2 = 19.2492f,
                    y2 = 13.1616f,
                    x3 = 19.0964f,
                    y3 = 13.2969f,
                )
                curveTo(
                    x1 = 18.9435f,
                    y1 = 13.4322f,
                    x2 = 18.7725f,
                    y2 = 13.5f,
                    x3 = 18.5843f,
                    y3 = 13.5f,
                )
                horizontalLineTo(x = 14.5669f)
                curveTo(
                    x1 = 14.3434f,
                    y1 = 13.5f,
                    x2 = 14.164f,
                    y2 = 13.4321f,
                    x3 = 14.0287f,
                    y3 = 13.2969f,
                )
                curveTo(
                    x1 = 13.8935f,
                    y1 = 13.1616f,
                    x2 = 13.8256f,
                    y2 = 12.9793f,
                    x3 = 13.8256f,
                    y3 = 12.75f,
                )
                curveTo(
                    x1 = 13.8256f,
                    y1 = 12.5206f,
                    x2 = 13.8935f,
                    y2 = 12.3384f,
                    x3 = 14.0287f,
                    y3 = 12.2031f,
                )
                curveTo(
                    x1 = 14.164f,
                    y1 = 12.0678f,
                    x2 = 14.3434f,
                    y2 = 12f,
                    x3 = 14.5669f,
                    y3 = 12f,
                )
                horizontalLineTo(x = 18.5843f)
                close()
            },
        )
    }.build().apply(
        block = {
            danmakuSettingsIcon = this
        }
    )
}
