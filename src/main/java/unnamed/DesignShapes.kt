package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sv.lib.squircleshape.SquircleShape

/**
 * The app's shapes: rounded corners in five sizes, plus the names the screens read them under.
 * CornerShapeDefaults, BorderDefaults and AvatarShape are this object too.
 */
object AppShapes {
    val small: CornerBasedShape = RoundedCornerShape(6.dp)
    val medium: CornerBasedShape = RoundedCornerShape(10.dp)
    val large: CornerBasedShape = RoundedCornerShape(14.dp)
    val extraLarge: CornerBasedShape = RoundedCornerShape(22.dp)
    val full: CornerBasedShape = CircleShape

    val CornerShapeDefaults get() = this
    val CORNER_SHAPE_DEFAULTS get() = this
    val shapes get() = this
    val circle get() = full
    val rounded get() = medium
    val shape get() = medium
    val defaultShape get() = full
    val card get() = large
    val button get() = large
    val buttonShape get() = full
    val chip get() = full
    val dialog get() = extraLarge
    val displayShape get() = large
    val cornerShapes get() = medium
    val control get() = large
    val panel get() = extraLarge
    val badge get() = full

    fun shape() = medium
    fun rounded() = medium
    fun rounded(radius: Dp): Shape = RoundedCornerShape(radius)
    fun medium() = medium
    fun small() = small
    fun full() = full
    fun circle() = full
    fun avatarShape() = full
    fun containerShape() = medium
    fun dividerShape() = full
    fun dragHandleShape() = full
}

typealias CornerShapeDefaults = AppShapes
typealias BorderDefaults = AppShapes
typealias AvatarShape = AppShapes

val appShapes get() = AppShapes

/** A shape with four rounded corners. */
fun cornerShape(topStart: Dp, topEnd: Dp, bottomEnd: Dp, bottomStart: Dp): Shape =
    RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

/** A squircle (smoothed corners) shape; smoothing runs 0..100. */
fun squircleShape(topStart: Dp, topEnd: Dp, bottomStart: Dp, bottomEnd: Dp, smoothing: Int): Shape =
    SquircleShape(topStart, topEnd, bottomStart, bottomEnd, smoothing)

/** Shapes rounded on the top edge only, as sheets use. */
object RoundedCornerShapeFactory {
    fun create(topStart: Dp, topEnd: Dp): Shape = RoundedCornerShape(topStart, topEnd, 0.dp, 0.dp)
}

/** A squircle shape (the dialogs' corners). */
fun roundedShape(topStart: Dp, topEnd: Dp, bottomStart: Dp, bottomEnd: Dp, smoothing: Int): Shape =
    squircleShape(topStart, topEnd, bottomStart, bottomEnd, smoothing)
