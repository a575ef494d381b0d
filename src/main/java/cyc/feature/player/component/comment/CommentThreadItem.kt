/*
 * Renders one comment thread in Compose. CommentThreadItem draws the parent comment and each
 * loaded reply through CommentItemContent, then ends with either a link showing the full reply
 * count or a fixed gap. CommentItemContent puts an avatar beside a header row and a body. The
 * header holds the nickname, an optional official badge, and then either a pin icon or a
 * timestamp. The body's shape comes from LayoutStrategy.chooseLayout, which is given the width
 * that BoxWithConstraints reports. The ColorScheme is read once in CommentThreadItem and passed
 * down, so the parent and its replies use the same colors; onClick reaches every row and its
 * label, while onMoreClick is used only by the reply-count link.
 */
package cyc.feature.player.component.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import cyc.core.resources.Res
import cyc.core.resources.default_avatar
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickableItem
import cyc.core.ui.util.toRichText

import kotlin.time.Instant

import org.jetbrains.compose.resources.painterResource

import unnamed.AppShapes
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.Comment
import unnamed.IconSet
import unnamed.ImageLoaderProvider
import unnamed.LinkText
import unnamed.OverflowText
import unnamed.PinIcon
import unnamed.ThemedText
import unnamed.DateFormatter as TimeFormat
import unnamed.VectorIcon
import unnamed.VerticalGap
import unnamed.VerticalLine

/**
 * Thickness of the divider between the one-line body text and its trailing label.
 */
internal val dividerWidth: Dp = 2.dp
/**
 * Gap between the body text, divider and label in the one-line body layout.
 */
internal val itemSpacing: Dp = 6.dp
/**
 * Avatar diameter for top-level rows; rows drawn with isReply use smallAvatarSize instead.
 */
private val avatarSize: Dp = 28.dp
private val smallAvatarSize: Dp = 20.dp

/**
 * Draws a single comment row. isReply shrinks the avatar, removes vertical padding and indents the
 * row, while compact narrows the side spacing from 20dp to 10dp. The whole row becomes clickable
 * only when onClick is non-null.
 */
@Composable
internal fun CommentItemContent(
    comment: Comment,
    isReply: Boolean,
    canReply: Boolean,
    highlightPinned: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier,
    onClick: ((Comment) -> Unit)? = null,
    scheme: ColorScheme = ColorSchemeLocal.local().current
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Cached per createdAt, so formatting runs again only when the timestamp changes. createdAt is
    // read as a duration since the epoch and truncated to whole seconds before formatting.
    val timeText = remember(comment.createdAt) {
        TimeFormat.format(Instant.fromEpochSeconds(comment.createdAt.inWholeSeconds))
    }
    val baseSpacing =
        if (compact) 10.dp else 20.dp
    // The click handler is attached before padding is applied, so the padded area is also part of
    // the clickable region.
    val baseModifier = modifier.fillMaxWidth().let { if (onClick != null) it.clickableItem { onClick(comment) } else it }
    // Worked cases: a reply gets 0dp top and bottom with start 20+38=58dp, or 10+38=48dp when
    // compact. A top-level row gets top 4dp, bottom 0dp and start 20dp, or 10dp on top, bottom and
    // start when compact.
    val paddingTop = if (isReply) 0.dp else if (compact) 10.dp else 4.dp
    val paddingBottom =
        if (isReply) 0.dp else if (compact) 10.dp else 0.dp
    val paddingStart = if (isReply) baseSpacing + 38.dp else baseSpacing
    Row(
        modifier = baseModifier.padding(
            start = paddingStart,
            top = paddingTop,
            end = baseSpacing,
            bottom = paddingBottom
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        val avatarModifier = if (isReply) {
            Modifier
                .size(smallAvatarSize)
        } else {
            Modifier
                .size(avatarSize)
        }
        // Loads the avatar through the shared loader and draws the bundled default avatar if
        // loading fails. The clip comes first, so the backdrop and the 0.4dp outline both follow
        // the circle.
        AsyncImage(
            model = comment.userAvatar,
            imageLoader = ImageLoaderProvider.get(),
            contentDescription = null,
            modifier = avatarModifier
                .clip(CircleShape)
                .background(scheme.avatarBackground, CircleShape)
                .border(0.4.dp, scheme.avatarBorder, CircleShape),
            contentScale = ContentScale.Crop,
            error = painterResource(Res.drawable.default_avatar)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes the remaining width with weight 1f, so the trailing pin icon or time keeps
                // its natural size and a long nickname is shortened in the middle.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OverflowText(
                        text = comment.userNickname,
                        style = AppTextStyles.title,
                        color = scheme.nameText,
                        overflow = TextOverflow.MiddleEllipsis
                    )
                    // The badge is shown only for userId 1 or -1.
                    if (comment.userId == 1 || comment.userId == -1) {
                        OfficialAccountLabel(scheme)
                    }
                }
                // For a pinned comment with highlightPinned set, the pin icon takes the place of
                // the timestamp, so the time is not shown on that row.
                if (comment.isPinned && highlightPinned) {
                    VectorIcon(
                        PinIcon.of(IconSet.defaultStyle),
                        Modifier
                            .size(13.dp)
                            .alpha(0.8f),
                        tint = scheme.accent
                    )
                } else {
                    ThemedText(
                        text = timeText,
                        color = scheme.hintText,
                        style = AppTextStyles.caption,
                    )
                }
            }
            // Supplies the maximum pixel width for the body, which the layout choice below depends
            // on.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                val maxWidthPx = constraints.maxWidth
                // The choice is cached per comment and maximum width, so chooseLayout, together
                // with the text measurer handed to it, runs again only when one of those two keys
                // changes.
                val layoutStrategy = remember(comment, maxWidthPx) {
                    derivedStateOf {
                        LayoutStrategy.chooseLayout(
                            density = density,
                            comment = comment,
                            availableWidthPx = maxWidthPx,
                            textMeasurer = textMeasurer,
                            isReply = isReply,
                            canReply = canReply
                        )
                    }
                }
                // Converted to rich text on each recomposition of this box and shared by both
                // branches.
                val baseStyledContent = comment.content.toRichText()
                val currentStrategy = layoutStrategy.value
                when (currentStrategy) {
                    // One-line branch: the body is capped at one line, followed by the divider and
                    // the label, all vertically centered. Here the label is shown whatever
                    // isPinned, canReply or isReply are.
                    LayoutStrategy.Inline -> {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ThemedText(
                                text = baseStyledContent,
                                color = scheme.contentText,
                                maxLines = 1,
                                style = AppTextStyles.body
                            )
                            VerticalLine(color = scheme.divider, thickness = dividerWidth)
                            // Has its own click handler with the same onClick as the row, so
                            // tapping the label reports the same comment.
                            ThemedText(
                                text = "回复",
                                modifier = if (onClick != null) Modifier.clickableItem { onClick(comment) } else Modifier,
                                color = scheme.hintText,
                                style = AppTextStyles.label
                            )
                        }
                    }

                    // Full-height branch: the body has no line limit. The label below it appears
                    // only for an unpinned top-level row when canReply is true.
                    LayoutStrategy.MultiLine -> {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            ThemedText(text = baseStyledContent, color = scheme.contentText, style = AppTextStyles.body)

                            if (!comment.isPinned && canReply && !isReply) {
                                ThemedText(
                                    text = "回复",
                                    modifier = if (onClick != null) Modifier.clickableItem { onClick(comment) } else Modifier,
                                    color = scheme.hintText,
                                    style = AppTextStyles.label
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a comment followed by its loaded replies. When the comment is pinned and highlightPinned
 * is true, the container is inset 10dp horizontally and gets the highlight background with a 0.7dp
 * border in the card shape. Every row inside it then uses compact spacing.
 */
@Composable
internal fun CommentThreadItem(
    comment: Comment,
    modifier: Modifier = Modifier,
    isReply: Boolean = true,
    canReply: Boolean = true,
    highlightPinned: Boolean = true,
    onClick: ((Comment) -> Unit)? = null,
    onMoreClick: ((Comment) -> Unit)? = null,
) {
    val scheme = ColorSchemeLocal.local().current
    val highlighted = comment.isPinned && highlightPinned
    // Padding is applied before the background and border, so the highlight card sits inside the
    // 10dp inset instead of covering it.
    var containerModifier = (if (highlighted) modifier.padding(horizontal = 10.dp) else modifier).fillMaxWidth()
    if (highlighted) {
        containerModifier = containerModifier
            .background(scheme.highlightBackground, AppShapes.card)
            .border(0.7.dp, scheme.highlightBorder, AppShapes.card)
    }
    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The parent row is always drawn with isReply = false, so it uses the large avatar and the
        // top-level padding rules.
        CommentItemContent(
            comment = comment,
            isReply = false,
            canReply = canReply,
            highlightPinned = highlightPinned,
            compact = highlighted,
            onClick = onClick,
            scheme = scheme
        )
        // Each entry of comment.replies is drawn as a reply row starting 10dp below the previous
        // row. Replies of these replies are not drawn here.
        comment.replies.forEach { reply ->
            CommentItemContent(
                comment = reply,
                isReply = true,
                canReply = canReply,
                highlightPinned = highlightPinned,
                compact = highlighted,
                modifier = Modifier.padding(top = 10.dp),
                onClick = onClick,
                scheme = scheme
            )
        }
        // When actualReplyCount exceeds the number of loaded replies, a link with the total is
        // shown; for example, a count of 12 with 3 replies loaded shows the link. Tapping it
        // passes the parent to onMoreClick and does nothing when onMoreClick is null. Otherwise a
        // 10dp gap closes the thread.
        if (comment.actualReplyCount > comment.replies.size) {
            LinkText(
                text = "共 ${comment.actualReplyCount} 条回复",
                onClick = { onMoreClick?.invoke(comment) },
                modifier = Modifier.padding(
                    start = if (highlighted) 78.dp else 88.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 14.dp
                ),
                underline = true,
                color = scheme.accent
            )
        } else VerticalGap(10.dp)
    }
}

/**
 * Builds the round badge shown beside official nicknames in a 13 by 14 viewport. It consists of a
 * gradient-filled circle, a faint white ring at its edge and a white glyph on top.
 */
@Composable
private fun OfficialAccountLabel(scheme: ColorScheme) {
    // The vector is rebuilt only when gradientStart changes.
    val label = remember(scheme.gradientStart) {
        ImageVector.Builder(
            name = "OfficialAccountLabel",
            defaultWidth = 13.dp,
            defaultHeight = 14.dp,
            viewportWidth = 13f,
            viewportHeight = 14f
        ).apply {
            // Four quarter arcs of radius 6.5 trace a full circle centred at (6.5, 7.182), going
            // from the top to the right, bottom, left and back to the top. The zero-length lineTo
            // calls between the arcs leave the shape unchanged. The gradient runs diagonally
            // between points just outside the top-left and bottom-right corners.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(6.5f, 0.682f)
                    lineTo(6.5f, 0.682f)
                    arcTo(6.5f, 6.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 13f, 7.182f)
                    lineTo(13f, 7.182f)
                    arcTo(6.5f, 6.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.5f, 13.682f)
                    lineTo(6.5f, 13.682f)
                    arcTo(6.5f, 6.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0f, 7.182f)
                    lineTo(0f, 7.182f)
                    arcTo(6.5f, 6.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.5f, 0.682f)
                    close()
                }.nodes,
                fill = Brush.linearGradient(
                    0f to scheme.gradientStart,
                    1f to scheme.gradientEnd,
                    start = Offset(-1.083f, -0.943f),
                    end = Offset(14.083f, 15.307f)
                )
            )

            // The same circle shrunk to radius 6.1 and drawn as a 0.8-wide white stroke at 20%
            // alpha. The stroke covers radius 5.7 to 6.5, so it reaches the outer edge of the
            // filled circle.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(6.5f, 1.082f)
                    lineTo(6.5f, 1.082f)
                    arcTo(6.1f, 6.1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12.6f, 7.182f)
                    lineTo(12.6f, 7.182f)
                    arcTo(6.1f, 6.1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.5f, 13.282f)
                    lineTo(6.5f, 13.282f)
                    arcTo(6.1f, 6.1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.4f, 7.182f)
                    lineTo(0.4f, 7.182f)
                    arcTo(6.1f, 6.1f, 0f, isMoreThanHalf = false, isPositiveArc = true, 6.5f, 1.082f)
                    close()
                }.nodes,
                fill = null,
                stroke = SolidColor(Color.White),
                strokeAlpha = 0.2f,
                strokeLineWidth = 0.8f
            )

            // The check mark is clipped to a 5x5 box
            group(
                name = "",
                clipPathData = PathBuilder().apply {
                    // The clip box spans from (4, 4.782) to (9, 9.782).
                    moveTo(4f, 4.782f)
                    horizontalLineToRelative(5f)
                    verticalLineToRelative(5f)
                    horizontalLineToRelative(-5f)
                    close()
                }.nodes
            ) {
                addPath(
                    pathData = PathBuilder().apply {
                        // The glyph spans about x 3.98 to 9.02 and y 4.80 to 9.75. The clip
                        // therefore trims only its slight overhang past the left and right edges.
                        moveTo(4.006f, 4.938f)
                        lineTo(5.677f, 9.566f)
                        curveTo(5.696f, 9.621f, 5.733f, 9.668f, 5.781f, 9.702f)
                        curveTo(5.828f, 9.735f, 5.885f, 9.754f, 5.944f, 9.754f)
                        horizontalLineTo(7.153f)
                        curveTo(7.218f, 9.754f, 7.277f, 9.712f, 7.299f, 9.65f)
                        lineTo(8.994f, 4.939f)
                        curveTo(9.018f, 4.873f, 8.965f, 4.805f, 8.895f, 4.812f)
                        lineTo(7.55f, 4.95f)
                        curveTo(7.505f, 4.954f, 7.463f, 4.971f, 7.428f, 4.999f)
                        curveTo(7.393f, 5.027f, 7.367f, 5.064f, 7.352f, 5.106f)
                        lineTo(6.508f, 7.536f)
                        lineTo(5.658f, 5.095f)
                        curveTo(5.643f, 5.053f, 5.617f, 5.015f, 5.581f, 4.988f)
                        curveTo(5.546f, 4.96f, 5.503f, 4.943f, 5.459f, 4.939f)
                        lineTo(4.104f, 4.811f)
                        curveTo(4.035f, 4.804f, 3.982f, 4.872f, 4.006f, 4.938f)
                        close()
                    }.nodes,
                    fill = SolidColor(Color.White)
                )
            }
        }.build()
    }

    // Drawn in a 13dp square, although the vector's default height is 14dp.
    VectorIcon(
        label,
        Modifier.size(13.dp)
    )
}
