/*
 * Provides a stroked trash-can icon as an extension property and builds its vector only once. The
 * first read assembles the path into an ImageVector and stores it in a file-level field, and every
 * later read returns that stored object. The path is outline only: black, rounded caps and joins,
 * and no fill.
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

// Built once, then cached
private var _trashIcon: ImageVector? = null

val Iconography.Actions.getTrashIcon: ImageVector
    get() {
        // A null field means the vector has not been built yet; after the first access this
        // returns the same instance.
        if (_trashIcon != null) return _trashIcon!!

        // The 18dp default size matches the 18-unit viewport, so one path unit is drawn as 1dp at
        // default size.
        _trashIcon = ImageVector.Builder(
            name = "Trash22",
            defaultWidth = 18.dp,
            defaultHeight = 18.dp,
            viewportWidth = 18f,
            viewportHeight = 18f
        ).apply {
            // Stroke only with fill null, so the shape is drawn as outlines 1.3 units wide.
            addPath(
                pathData = PathBuilder().apply {
                    // Two inner vertical strokes at x 10.5 and 7.5, each running from y 7.5 to
                    // 12.75.
                    moveTo(10.5f, 7.5f)
                    verticalLineTo(12.75f)
                    moveTo(7.5f, 7.5f)
                    verticalLineTo(12.75f)
                    // The body: down the left side from y 4.5, curved corners at the bottom,
                    // across the base, and back up the right side to y 4.5.
                    moveTo(4.5f, 4.5f)
                    verticalLineTo(13.35f)
                    curveTo(4.5f, 14.1901f, 4.5f, 14.6098f, 4.66349f, 14.9307f)
                    curveTo(4.8073f, 15.2129f, 5.0366f, 15.4429f, 5.31885f, 15.5867f)
                    curveTo(5.6394f, 15.75f, 6.05925f, 15.75f, 6.89768f, 15.75f)
                    horizontalLineTo(11.1023f)
                    curveTo(11.9408f, 15.75f, 12.36f, 15.75f, 12.6805f, 15.5867f)
                    curveTo(12.9628f, 15.4429f, 13.1929f, 15.2129f, 13.3367f, 14.9307f)
                    curveTo(13.5f, 14.6101f, 13.5f, 14.1908f, 13.5f, 13.3523f)
                    verticalLineTo(4.5f)
                    // The top bar from x 3 to 15 at y 4.5 is drawn as separate segments from
                    // repeated start points.
                    moveTo(4.5f, 4.5f)
                    horizontalLineTo(6f)
                    moveTo(4.5f, 4.5f)
                    horizontalLineTo(3f)
                    moveTo(6f, 4.5f)
                    horizontalLineTo(12f)
                    moveTo(6f, 4.5f)
                    // The arc from (6, 4.5) rises to y 2.25 and comes back down to (12, 4.5), with
                    // curved corners at each end.
                    curveTo(6f, 3.80109f, 6f, 3.4518f, 6.11418f, 3.17615f)
                    curveTo(6.26642f, 2.80861f, 6.55824f, 2.51642f, 6.92578f, 2.36418f)
                    curveTo(7.20144f, 2.25f, 7.55109f, 2.25f, 8.25f, 2.25f)
                    horizontalLineTo(9.75f)
                    curveTo(10.4489f, 2.25f, 10.7984f, 2.25f, 11.074f, 2.36418f)
                    curveTo(11.4416f, 2.51642f, 11.7335f, 2.80861f, 11.8857f, 3.17615f)
                    curveTo(11.9999f, 3.4518f, 12f, 3.80109f, 12f, 4.5f)
                    moveTo(12f, 4.5f)
                    horizontalLineTo(13.5f)
                    moveTo(13.5f, 4.5f)
                    horizontalLineTo(15f)
                }.nodes,
                fill = null,
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.3f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round
            )
        }.build()

        // Non-null here because the field was assigned just above.
        return _trashIcon!!
    }
