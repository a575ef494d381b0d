/*
 * Lazily builds a 20 dp right-pointing chevron vector as an extension on Iconography.Nav. It keeps
 * the result in a private cache, so later reads return the same ImageVector.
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

object NavIcons {
    private var chevronRightCache: ImageVector? = null

    val Iconography.Nav.chevronRight: ImageVector
        get() = chevronRightCache ?: ImageVector.Builder(
            name = "ChevronRight20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.8f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                // Two strokes run from (6.67, 15.83) to the right-middle point (12.5, 10) and back
                // up to (6.67, 4.17), forming the > shape with round caps and joins.
                moveTo(6.66663f, 15.8334f)
                lineTo(12.5f, 10.0f)
                lineTo(6.66663f, 4.16669f)
            }
        }.build().also {
            chevronRightCache = it
        }
}
