/*
 * Maps the icon names the screens use onto image vectors. Icon and its wrappers forward to
 * Material3's Icon, tinted with the current LocalContentColor unless a tint is passed. The Icons
 * object and the extension properties on the Iconography groups return one of three things: a
 * Material icon, an icon from another accessor, or a simple shape built here. glyph turns a
 * PathBuilder block into a 24 dp vector filled black, using the private addOval and addBox. Most
 * properties are getters, so each read of a glyph-backed property builds a new ImageVector; the
 * AppIconRes values are built once.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons as MaterialIcons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import cyc.core.ui.Iconography
import cyc.core.ui.LocalContentColor

// Icon composables: Material's icon, tinted with the content colour unless a tint is given.

@Composable
fun Icon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current, contentDescription: String? = null) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

/**
 * The painter overload takes contentDescription second, unlike the ImageVector overload above,
 * which takes it last.
 */
@Composable
fun Icon(painter: Painter, contentDescription: String? = null, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(painter, contentDescription, modifier, tint)

/**
 * Takes the same arguments as Icon, in the same order.
 */
@Composable
fun AppIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current, contentDescription: String? = null) =
    Icon(imageVector, modifier, tint, contentDescription)

/**
 * These wrappers pass no contentDescription, so the icon has none.
 */
@Composable
fun TintedIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) = Icon(imageVector, modifier, tint)

@Composable
fun VectorIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) = Icon(imageVector, modifier, tint)

@Composable
fun ContentIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) = Icon(imageVector, modifier, tint)

/** Painters of the app's icons. */
object IconPainters {
    // rememberVectorPainter keeps one painter for each call site and vector.
    @Composable
    fun of(icon: ImageVector): Painter = rememberVectorPainter(icon)
}

@Composable
fun iconPainter(icon: ImageVector): Painter = rememberVectorPainter(icon)
/**
 * These return their argument unchanged; they let code written against other icon types compile on
 * ImageVector.
 */
fun toImageVector(icon: ImageVector) = icon
/**
 * The JVM name is needed because this extension and the top-level toImageVector above would
 * otherwise both compile to a static toImageVector(ImageVector) in the same file class.
 */
@JvmName("asImageVector") fun ImageVector.toImageVector() = this
fun iconVector(icon: ImageVector) = icon
fun iconSource(icon: ImageVector) = icon

/** The icon as drawn mirrored in right-to-left layouts (the app's icons are drawn for both). */
fun ImageVector.autoMirrored() = this

/**
 * The icon set by the names the screens use: each name leads to one of the [Iconography] groups,
 * and the icons are extensions on those groups. AppIcons, IconSets, ResourceIds and IconResolver
 * are this object too.
 */
object Icons {
    /**
     * Three names for the Iconography object itself.
     */
    val iconography get() = Iconography
    val instance get() = Iconography
    val resources get() = Iconography
    /**
     * Each of these names returns the Actions group.
     */
    val actions get() = Iconography.Actions
    val Filled get() = Iconography.Actions
    /**
     * The JVM names keep the getters of filled and Filled, and of rounded and Rounded, from both
     * becoming getFilled or getRounded.
     */
    @get:JvmName("getFilledSet") val filled get() = Iconography.Actions
    @get:JvmName("getRoundedSet") val rounded get() = Iconography.Actions
    val Rounded get() = Iconography.Actions
    val Size13 get() = Iconography.Actions
    val Size14 get() = Iconography.Actions
    val Default get() = Iconography.Actions
    /**
     * The sort icon is Material's Menu icon.
     */
    val sort get() = MaterialIcons.Filled.Menu
    /**
     * A filled circle from 4 to 20 on the 24-unit canvas; being a getter, it is rebuilt on each
     * read.
     */
    val error get() = glyph("Error") { addOval(4f, 4f, 20f, 20f) }
    val actionIcon get() = MaterialIcons.Filled.Refresh
    val back get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
    /**
     * Resolved through CrownIcons, which reads crown() from the Status group.
     */
    val Crown get() = CrownIcons.crownIcon(Iconography.Status)
    /**
     * Each of these names returns the Nav group; outlined carries a JVM name for the same getter
     * clash as filled.
     */
    val navigation get() = Iconography.Nav
    val Arrow get() = Iconography.Nav
    @get:JvmName("getOutlinedSet") val outlined get() = Iconography.Nav
    val Outlined get() = Iconography.Nav
    val media get() = Iconography.Media
    /**
     * status and controls both return the Status group.
     */
    val status get() = Iconography.Status
    val controls get() = Iconography.Status
    fun navigation() = Iconography.Nav
    fun regular() = Iconography.Actions
    fun defaultStyle() = Iconography.Actions
    fun iconSet() = Iconography.Actions
    /**
     * Returns the back property, Material's auto-mirrored arrow.
     */
    fun back() = back
    fun play() = Iconography.Media.Play
    fun avatarIcons() = Iconography.Status
    /**
     * Returns the Back extension of the given Nav group.
     */
    fun resolve(set: Iconography.Nav) = set.Back
}

/**
 * Further names for Icons, each reaching the same object.
 */
typealias AppIcons = Icons
typealias IconSets = Icons
typealias ResourceIds = Icons
typealias IconResolver = Icons

/** One solid shape on a 24 dp icon canvas: the placeholder for icons no file draws. */
internal fun glyph(name: String, shape: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).addPath(PathBuilder().apply(shape).nodes, fill = SolidColor(Color.Black)).build()

/**
 * Two half-ellipse arcs, from the left midpoint to the right one and back, with sweep true, which
 * is clockwise on a y-down canvas. For (4, 4, 20, 20), rx = ry = 8, and the path runs from (4, 12)
 * to (20, 12) and back. A single arcTo that ends where it starts would draw nothing.
 */
private fun PathBuilder.addOval(left: Float, top: Float, right: Float, bottom: Float) {
    val rx = (right - left) / 2
    val ry = (bottom - top) / 2
    moveTo(left, top + ry)
    arcTo(rx, ry, 0f, false, true, right, top + ry)
    arcTo(rx, ry, 0f, false, true, left, top + ry)
    close()
}

/**
 * A rectangle traced clockwise: top-left, top-right, bottom-right, bottom-left.
 */
private fun PathBuilder.addBox(left: Float, top: Float, right: Float, bottom: Float) {
    moveTo(left, top); lineTo(right, top); lineTo(right, bottom); lineTo(left, bottom); close()
}

// Icons of the Actions group that no icon file draws, and the drawn ones under other names.
val Iconography.Actions.Lock get() = MaterialIcons.Filled.Lock
/**
 * The open-lock icon comes from the LockOpenIcons accessor rather than from Material.
 */
val Iconography.Actions.LockOpen get() = LockOpenIcons.getLockOpenIcon(this)
val Iconography.Actions.Check get() = MaterialIcons.Filled.Check
val Iconography.Actions.Add get() = MaterialIcons.Filled.Add
val Iconography.Actions.Search get() = MaterialIcons.Filled.Search
val Iconography.Actions.searchIcon get() = MaterialIcons.Filled.Search
/**
 * Eye, eye and Eye13 all give the same icon; eye needs a JVM name because its getter would clash
 * with Eye's.
 */
val Iconography.Actions.Eye get() = getEye13Icon(this)
@get:JvmName("getEyeIcon") val Iconography.Actions.eye get() = getEye13Icon(this)
val Iconography.Actions.Eye13 get() = getEye13Icon(this)
val Iconography.Actions.EyeClosed get() = EyeClosed13
/**
 * The JVM name keeps this getter from clashing with EyeClosed's.
 */
@get:JvmName("getEyeClosedIcon") val Iconography.Actions.eyeClosed get() = EyeClosed13
/**
 * XMark is the group's closeIcon.
 */
val Iconography.Actions.XMark get() = closeIcon
val Iconography.Actions.Back get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
val Iconography.Actions.backArrow get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
/**
 * Collapse and expand each come from their own icon accessor.
 */
val Iconography.Actions.CollapseInput get() = getShrinkIcon()
val Iconography.Actions.ExpandInput get() = ExpandIcon14.buildExpandIcon(this)
/**
 * On is an 18 x 12 box (3 to 21 by 6 to 18); off is a 2-unit bar across the middle (11 to 13).
 */
val Iconography.Actions.DanmakuOn get() = glyph("DanmakuOn") { addBox(3f, 6f, 21f, 18f) }
val Iconography.Actions.DanmakuOff get() = glyph("DanmakuOff") { addBox(3f, 11f, 21f, 13f) }
/**
 * A 16-unit square.
 */
val Iconography.Actions.SuperResolution get() = glyph("SuperResolution") { addBox(4f, 4f, 20f, 20f) }
/**
 * These forward to the Media group's Pause and Play.
 */
val Iconography.Actions.PauseActions get() = Iconography.Media.Pause
val Iconography.Actions.PlayActions get() = Iconography.Media.Play
fun Iconography.Actions.getCloseIcon() = closeIcon
/**
 * Reaches chevronRight in NavIcons' scope, as SectionHeader does.
 */
fun Iconography.Actions.chevronRight() = with(NavIcons) { Iconography.Nav.chevronRight }

// Nav group
val Iconography.Nav.Back get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
/**
 * Back, ArrowBack and backArrow all give Material's auto-mirrored arrow.
 */
val Iconography.Nav.ArrowBack get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
val Iconography.Nav.backArrow get() = MaterialIcons.AutoMirrored.Filled.ArrowBack
/**
 * close goes to the Actions group's closeIcon.
 */
val Iconography.Nav.close get() = Iconography.Actions.closeIcon
/**
 * These return the ChevronDown and ChevronUp values directly.
 */
fun Iconography.Nav.getChevronDown() = ChevronDown
fun Iconography.Nav.getChevronUp() = ChevronUp

// Media group
val Iconography.Media.Play get() = PlayIcon.getIcon(this)
/**
 * Two bars, each 4 wide and 14 tall: x 6 to 10 and x 14 to 18, with y 5 to 19.
 */
val Iconography.Media.Pause get() = glyph("Pause") { addBox(6f, 5f, 10f, 19f); addBox(14f, 5f, 18f, 19f) }
/**
 * The same as Pause, built again on each read.
 */
val Iconography.Media.PauseIcon get() = Pause
/**
 * A triangle with its point at (15, 12), followed by a bar from x 16 to 19.
 */
val Iconography.Media.SkipNextIcon get() = glyph("SkipNext") { moveTo(5f, 5f); lineTo(15f, 12f); lineTo(5f, 19f); close(); addBox(16f, 5f, 19f, 19f) }

// The icon files' accessors under the object names the screens call them by.
object BackIcons { fun vector(nav: Iconography.Nav) = nav.Back }
/**
 * The same result as BackIcons.
 */
object BackIcons2 { fun vector(nav: Iconography.Nav) = nav.Back }
/**
 * The group parameter is not read here; the Material icon returned is always the same one.
 */
object MenuIcons { fun vector(media: Iconography.Media) = MaterialIcons.Filled.Menu }
object MoreIcons { fun vector(media: Iconography.Media) = MaterialIcons.Filled.MoreVert }
object MoreIcons2 { fun vector(media: Iconography.Media) = MaterialIcons.Filled.MoreVert }
/**
 * A solid 18 x 12 box.
 */
object CastIcons { fun vector(media: Iconography.Media) = glyph("Cast") { addBox(3f, 5f, 21f, 17f) } }
/**
 * The rectangle is traced counter-clockwise and the circle clockwise. Under the default non-zero
 * fill rule, these opposite windings leave the circle as a hole in the box.
 */
object CastIcons2 { fun vector(media: Iconography.Media) = glyph("Casting") { moveTo(3f, 5f); lineTo(3f, 17f); lineTo(21f, 17f); lineTo(21f, 5f); close(); addOval(9f, 8f, 15f, 14f) } }
/**
 * This and the accessors below hand the call to the named property or function of the group, or of
 * another group.
 */
object RatioIcon { fun vector(media: Iconography.Media) = media.Ratio }
object CopyIcon { fun getCopyIcon(actions: Iconography.Actions) = actions.copyIcon }
object ReportIcon { fun getReportIcon(actions: Iconography.Actions) = actions.getReportIcon() }
/**
 * Returns the Send icon of the Actions group, whatever group is passed.
 */
object ReplyIcon { fun getReplyIcon(actions: Iconography.Actions) = Iconography.Actions.Send }
object HeartAddIcon { fun getHeartAddIcon(actions: Iconography.Actions) = actions.getHeartAddIcon() }
object DownloadIcon { fun getDownloadIcon(actions: Iconography.Actions) = actions.download }
/**
 * Reads the danmaku settings icon from the Media group.
 */
object DanmakuIcon { fun getDanmakuIcon(actions: Iconography.Actions) = DanmakuIcons.getDanmakuSettings(Iconography.Media) }
object ChangeSourceIcon { fun getChangeSourceIcon(actions: Iconography.Actions) = actions.ArrowsUpDown }
object CrownIcons { fun crownIcon(status: Iconography.Status) = status.crown() }
object TvIcons { fun getTvIcon(actions: Iconography.Actions) = unnamed.getTvIcon(actions) }
/**
 * Returns the clock-pause icon of the Status group.
 */
object PlanIcons { fun getPlanIcons(actions: Iconography.Actions) = getClockPauseIcon(Iconography.Status) }
/**
 * A circle on top (8 to 16 by 3 to 11) with a 2-unit stem down to 21.
 */
object PinIcon { fun of(actions: Iconography.Actions) = glyph("Pin") { addOval(8f, 3f, 16f, 11f); addBox(11f, 10f, 13f, 21f) } }
/**
 * On puts the knob, a 12-unit circle, on the right half of the canvas (12 to 24); off puts it on
 * the left half (0 to 12).
 */
fun ToggleOnIcon(actions: Iconography.Actions) = glyph("ToggleOn") { addOval(12f, 6f, 24f, 18f) }
fun ToggleOffIcon(actions: Iconography.Actions) = glyph("ToggleOff") { addOval(0f, 6f, 12f, 18f) }
/**
 * defaultStyle is the Actions group.
 */
object IconSet { val defaultStyle get() = Iconography.Actions }
/**
 * A filled circle that nearly fills the canvas (2 to 22).
 */
object MIcon { val AppLogo get() = glyph("AppLogo") { addOval(2f, 2f, 22f, 22f) } }

/** The danmaku settings' option icons: one shape each, drawn to tell the options apart. */
object AppIconRes {
    /**
     * These values are built once, when the object is first used. The dot and the three size
     * options are circles of radius 3, 4, 7 and 10.
     */
    val ic_dot = glyph("Dot") { addOval(9f, 9f, 15f, 15f) }
    val ic_danmaku_size_small = glyph("SizeSmall") { addOval(8f, 8f, 16f, 16f) }
    val ic_danmaku_size_medium = glyph("SizeMedium") { addOval(5f, 5f, 19f, 19f) }
    val ic_danmaku_size_large = glyph("SizeLarge") { addOval(2f, 2f, 22f, 22f) }
    /**
     * The screen-area options are bars of height 4, 8, 11 and 16, starting at the top of a 16-unit
     * area (y 4 to 20). That is a quarter, a half, about two thirds (11 of 16) and all of it.
     */
    val ic_screen_quarter = glyph("ScreenQuarter") { addBox(3f, 4f, 21f, 8f) }
    val ic_screen_half = glyph("ScreenHalf") { addBox(3f, 4f, 21f, 12f) }
    val ic_screen_two_thirds = glyph("ScreenTwoThirds") { addBox(3f, 4f, 21f, 15f) }
    val ic_screen_full = glyph("ScreenFull") { addBox(3f, 4f, 21f, 20f) }
    /**
     * The position options are 4-unit bars in the middle (10 to 14), at the top (3 to 7) and at
     * the bottom (17 to 21).
     */
    val ic_danmaku_scroll = glyph("Scroll") { addBox(3f, 10f, 21f, 14f) }
    val ic_danmaku_top = glyph("Top") { addBox(3f, 3f, 21f, 7f) }
    val ic_danmaku_bottom = glyph("Bottom") { addBox(3f, 17f, 21f, 21f) }
}

/** The placeholder drawn where an avatar image is missing. */
fun avatarPlaceholderIcon(status: Iconography.Status) = glyph("Avatar") { addOval(7f, 3f, 17f, 13f); addBox(4f, 15f, 20f, 22f) }

/** The check mark of the selection checkbox. */
fun CheckIcon(status: Iconography.Status) = CheckIcon.getCheckIcon(status)
