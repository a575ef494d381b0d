/*
 * Builds a 16 by 16 outlined cloud as a Compose ImageVector and caches it in a file-level
 * variable. The path is constructed on the first call only, and every later call returns that same
 * instance.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Stays null until the first call to cloudIconFor, which assigns the built vector through also.
 */
private var cloudIcon: ImageVector? = null

/**
 * The elvis operator returns the cached value when there is one, so the builder below runs only
 * while cloudIcon is still null.
 */
fun cloudIconFor(status: Iconography.Status): ImageVector =
    cloudIcon ?: ImageVector.Builder(
        name = "Cloud16",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f,
    ).apply {
        addPath(
            pathData = PathBuilder().run {
                // The outline starts where the right lobe meets the top and runs clockwise. It
                // goes down the right side to the base at y 12.67, straight along the base, up the
                // left lobe, over the top dome and back to this point.
                moveTo(x = 12.4667f, y = 7.33337f)
                curveTo(
                    x1 = 13.9395f,
                    y1 = 7.33337f,
                    x2 = 15.1334f,
                    y2 = 8.52728f,
                    x3 = 15.1334f,
                    y3 = 10.0f,
                )
                curveTo(
                    x1 = 15.1334f,
                    y1 = 11.4728f,
                    x2 = 13.7395f,
                    y2 = 12.6667f,
                    x3 = 12.4667f,
                    y3 = 12.6667f,
                )
                lineTo(x = 4.20003f, y = 12.6668f)
                curveTo(
                    x1 = 2.35908f,
                    y1 = 12.6668f,
                    x2 = 0.8667f,
                    y2 = 11.1742f,
                    x3 = 0.8667f,
                    y3 = 9.33328f,
                )
                curveTo(
                    x1 = 0.8667f,
                    y1 = 7.56658f,
                    x2 = 2.24141f,
                    y2 = 6.121f,
                    x3 = 3.97933f,
                    y3 = 6.00725f,
                )
                curveTo(
                    x1 = 4.72683f,
                    y1 = 4.42673f,
                    x2 = 6.1356f,
                    y2 = 3.33337f,
                    x3 = 8.00003f,
                    y3 = 3.33337f,
                )
                curveTo(
                    x1 = 10.1512f,
                    y1 = 3.33337f,
                    x2 = 12.0965f,
                    y2 = 5.07206f,
                    x3 = 12.4198f,
                    y3 = 7.33379f,
                )
                // This very short curve runs from (12.42, 7.33) to the starting point, so the
                // outline reaches the exact start coordinates before close.
                curveTo(
                    x1 = 12.4355f,
                    y1 = 7.33351f,
                    x2 = 12.4509f,
                    y2 = 7.33337f,
                    x3 = 12.4667f,
                    y3 = 7.33337f,
                )
                close()
                // The run lambda returns the accumulated path nodes, which addPath takes as its
                // pathData.
                nodes
            },
            fill = null,
            fillAlpha = 1.0f,
            stroke = SolidColor(value = Color.Black),
            strokeAlpha = 1.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineWidth = 1.5f,
        )
    }.build().also { cloudIcon = it }
