/*
 * Builds a right-pointing 18 dp chevron on the first call and then returns the cached vector.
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

/**
 * Set by the first call; later calls skip the builder.
 */
private var chevronRight18Cache: ImageVector? = null

fun getChevronRight18(nav: Iconography.Nav): ImageVector {
    return chevronRight18Cache ?: ImageVector.Builder(
        name = "ChevronRight18",
        defaultWidth = 18.0f.dp, defaultHeight = 18.0f.dp,
        viewportWidth = 18.0f, viewportHeight = 18.0f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // Open polyline from lower left to the tip at (11.25, 9) and back to upper left.
                // Each arm moves 5.25 units in both x and y, so the arms sit at 45 degrees and the
                // tip is centered vertically in the 18-unit viewport.
                moveTo(6.0f, 14.25f)
                lineTo(11.25f, 9.0f)
                lineTo(6.0f, 3.75f)
            }.nodes,
            stroke = SolidColor(Color.Black), fillAlpha = 1.0f, strokeAlpha = 1.0f,
            strokeLineWidth = 1.7f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        )
    }.build().also { chevronRight18Cache = it }
}
