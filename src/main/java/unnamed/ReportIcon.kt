/*
 * Builds an 18 dp report icon once, caches it in _report and returns the same ImageVector on later
 * calls. The icon is a single stroked path made of three subpaths.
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

public fun Iconography.Actions.getReportIcon(): ImageVector {
    if (_report != null) {
        return _report!!
    }
    _report = ImageVector.Builder(
        name = "Report18",
        defaultWidth = 18.0.dp,
        defaultHeight = 18.0.dp,
        viewportWidth = 18.0f,
        viewportHeight = 18.0f
    ).apply {
        // Stroke only, 1.5 wide with round caps and joins, which rounds the short line's ends and
        // the tiny final box.
        path(
            fill = null,
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        ) {
            // Short vertical stroke from (9, 6) to (9, 9).
            moveTo(9.0f, 6.0f)
            verticalLineTo(9.0f)
            // Closed outline with straight sides at x 3 and x 15 and rounded top corners at y
            // 2.25. It curves down to a point near (9, 15.6).
            moveTo(15.0f, 7.62379f)
            curveTo(15.0f, 12.55f, 11.274f, 14.7585f, 9.69434f, 15.4735f)
            lineTo(9.69234f, 15.4744f)
            curveTo(9.52621f, 15.5496f, 9.44294f, 15.5873f, 9.25415f, 15.6197f)
            curveTo(9.1346f, 15.6402f, 8.86616f, 15.6402f, 8.7466f, 15.6197f)
            curveTo(8.55707f, 15.5872f, 8.47292f, 15.5493f, 8.30546f, 15.4735f)
            curveTo(6.72585f, 14.7586f, 3.0f, 12.55f, 3.0f, 7.62378f)
            verticalLineTo(4.65015f)
            curveTo(3.0f, 3.81007f, 3.0f, 3.38972f, 3.16349f, 3.06885f)
            curveTo(3.3073f, 2.7866f, 3.5366f, 2.5573f, 3.81885f, 2.41349f)
            curveTo(4.13972f, 2.25f, 4.56007f, 2.25f, 5.40015f, 2.25f)
            horizontalLineTo(12.6001f)
            curveTo(13.4402f, 2.25f, 13.8597f, 2.25f, 14.1805f, 2.41349f)
            curveTo(14.4628f, 2.5573f, 14.6929f, 2.7866f, 14.8367f, 3.06885f)
            curveTo(15.0f, 3.3894f, 15.0f, 3.80925f, 15.0f, 4.64768f)
            verticalLineTo(7.62379f)
            close()
            // The box here is only about 0.075 wide and tall, at (9, 11.25). Stroked 1.5 wide with
            // round joins, it renders as a round dot below the vertical line.
            moveTo(9.03735f, 11.25f)
            verticalLineTo(11.325f)
            lineTo(8.96265f, 11.3251f)
            verticalLineTo(11.25f)
            horizontalLineTo(9.03735f)
            close()
        }
    }.build()
    return _report!!
}

private var _report: ImageVector? = null
