/*
 * Builds a 12dp X-mark vector the first time it is read and caches it in a file-level variable.
 * Later reads return the cached instance.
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

/**
 * Null until the first getter call, then set by the also block after the build.
 */
private var closeIconCache: ImageVector? = null

/**
 * An X mark
 * */
val Iconography.Actions.closeIcon: ImageVector
    get() {
        if (closeIconCache != null) {
            return closeIconCache!!
        }
        // The path is stroke-only, with a null fill and a black stroke 1.2 units wide with round
        // caps and joins, on a 12 by 12 viewport matching the 12dp size.
        return ImageVector.Builder(
            name = "Close12",
            defaultWidth = 12.dp,
            defaultHeight = 12.dp,
            viewportWidth = 12f,
            viewportHeight = 12f,
        ).path(
            fill = null,
            fillAlpha = 1.0f,
            stroke = SolidColor(Color.Black),
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            // Each of the four segments joins the center (6,6) to a corner at 3 or 9, so together
            // they form both diagonals of the X.
            moveTo(8.99998f, 8.99998f)
            lineTo(6.00001f, 6.00001f)
            moveTo(6.00001f, 6.00001f)
            lineTo(3.0f, 3.0f)
            moveTo(6.00001f, 6.00001f)
            lineTo(9.00002f, 3.0f)
            moveTo(6.00001f, 6.00001f)
            lineTo(3.0f, 9.00002f)
        }.build().also { closeIconCache = it }
    }
