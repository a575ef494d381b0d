/*
 * Renders a Markdown string as Compose UI. The text is parsed with the GFM flavour into an AST,
 * and MarkdownBlock turns each top-level node into composables, dispatching on node type to
 * paragraphs, headings, lists, quotes, code and raw blocks. Inline content of paragraphs and
 * headings is flattened into one AnnotatedString by appendNode. It walks the tree recursively,
 * slices the source by each node's offsets and wraps emphasis, code spans and links in styled
 * spans. Every helper takes the same source string, because AST nodes hold only offsets into it.
 * Link clicks reach a handler that offers the URL to the caller's onLinkClick first and otherwise
 * opens it with the platform URI handler.
 */
package cyc.core.ui.component.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import cyc.core.ui.ColorScheme

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.flavours.gfm.GFMFlavourDescriptor
import org.intellij.markdown.parser.MarkdownParser

import unnamed.ColorSchemeLocal
import org.intellij.markdown.flavours.gfm.GFMTokenTypes as DelimiterType
import org.intellij.markdown.flavours.gfm.GFMElementTypes as GfmTokenTypes
import org.intellij.markdown.ast.ASTNode as MarkdownNode
import unnamed.SearchState
import org.intellij.markdown.MarkdownElementTypes as SetextHeaderTypes

/**
 * With makeHttpsAutoLinks enabled, bare https URLs in the text are parsed as GFM_AUTOLINK nodes,
 * which appendNode turns into clickable spans.
 */
private val gfmFlavour = GFMFlavourDescriptor(makeHttpsAutoLinks = true)
/**
 * Text colour for STRONG spans. It is applied regardless of the colour scheme.
 */
private val boldColor = Color(0xFFED5D64)
/**
 * Link colour used instead of scheme.link when a URL starts with the prefix checked in appendNode.
 */
private val telegramLinkColor = Color(0xFF25A3E1)
/**
 * Fill of the vertical bar drawn left of block quotes.
 */
private val quoteBarColor = Color(0xFFBABDC7)

/**
 * Children of these types are dropped in appendNode inside styled spans, so those delimiters never
 * reach the displayed text.
 */
private val skippedTokenTypes =
    setOf(
        MarkdownTokenTypes.EMPH,
        MarkdownTokenTypes.BACKTICK,
        DelimiterType.TILDE,
    )

/**
 * Returns a SearchState kept across recompositions; the overload below uses it and pushes markdown
 * into it.
 */
@Composable
fun rememberMarkdownWebContentState(): SearchState =
    remember { SearchState() }

/**
 * Keyed on markdown, colorScheme and state, the effect reruns and calls update whenever any of
 * them changes. Because it runs after composition, the first frame reads whatever the state
 * already held.
 */
@Composable
fun rememberMarkdownWebContentState(
    markdown: String,
    colorScheme: ColorScheme,
): SearchState = rememberMarkdownWebContentState().also { state ->
    LaunchedEffect(markdown, colorScheme, state) {
        // MarkdownWebContent renders whatever getText returns afterwards, so content shown here
        // depends on update storing the new text.
        state.update(markdown, colorScheme)
    }
}

/**
 * Reads text and visibility from state, parses the text and lays out one MarkdownBlock per
 * top-level AST node in a vertically scrolling column. If onLinkClick returns true the URL counts
 * as handled; otherwise it is opened externally.
 */
@Composable
fun MarkdownWebContent(
    state: SearchState,
    modifier: Modifier = Modifier,
    onLinkClick: ((String) -> Boolean)? = null,
) {
    // The handler below is remembered only on uriHandler. Reading onLinkClick through this state
    // makes it see the latest callback without being rebuilt.
    val updatedOnLinkClick = rememberUpdatedState(onLinkClick)
    val uriHandler = LocalUriHandler.current
    val colorScheme = ColorSchemeLocal.current
    // A null callback or a false result both fall through to openUri.
    val markdownLinkHandler =
        remember(uriHandler) {
            { url: String ->
                if ((updatedOnLinkClick.value)?.invoke(url) != true) {
                    // Any exception thrown by openUri is caught and dropped, so an unopenable URL
                    // does nothing instead of crashing the click.
                    runCatching { uriHandler.openUri(url) }
                }
            }
        }

    val contentForState = state.getText()
    // Parsing reruns only when the text changes. Blank or whitespace-only text gives null, which
    // selects the placeholder branch below.
    val markdownTree =
        remember(contentForState) {
            contentForState
                .takeIf { it.isNotBlank() }
                ?.let { MarkdownParser(gfmFlavour).buildMarkdownTreeFromString(it) }
        }

    // contentShown is only ever set to true here, whenever the state becomes visible or its text
    // changes while visible. Nothing in this file resets it.
    LaunchedEffect(state.isVisible(), contentForState) {
        // The effect also restarts when visibility turns false, so this check keeps it from acting
        // then.
        if (state.isVisible()) {
            state.setContentShown(true)
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Null only for blank text; a non-blank document always gets a tree, even if its children
        // render nothing.
        if (markdownTree == null) {
            // Fixed placeholder text, centred across the full width.
            BasicText(
                text = "暂无内容",
                modifier = Modifier.fillMaxWidth(),
                style =
                    bodyTextStyle(colorScheme).copy(
                        textAlign = TextAlign.Center,
                    ),
            )
        } else {
            // The full source string is passed down with each node because nodes carry only start
            // and end offsets into it.
            markdownTree.children.forEach { child ->
                MarkdownBlock(
                    node = child,
                    text = contentForState,
                    scheme = colorScheme,
                    onLinkClick = markdownLinkHandler,
                )
            }
        }
    }
}

/**
 * Maps one AST node to composables by its type. style is passed to paragraphs and to recursively
 * rendered children so that quotes and lists can override the body style; null means
 * bodyTextStyle.
 */
@Composable
private fun MarkdownBlock(
    node: MarkdownNode,
    text: String,
    scheme: ColorScheme,
    onLinkClick: (String) -> Unit,
    style: TextStyle? = null,
) {
    when (node.type) {
        // SetextHeaderTypes is an alias for MarkdownElementTypes, so this matches every paragraph,
        // not only setext content.
        SetextHeaderTypes.PARAGRAPH -> MarkdownParagraph(
            node = node,
            text = text,
            scheme = scheme,
            onLinkClick = onLinkClick,
            style = style,
        )

        // ATX and setext headings of all levels share one style; the level is not reflected in the
        // output.
        SetextHeaderTypes.ATX_1,
        SetextHeaderTypes.ATX_2,
        SetextHeaderTypes.ATX_3,
        SetextHeaderTypes.ATX_4,
        SetextHeaderTypes.ATX_5,
        SetextHeaderTypes.ATX_6,
        SetextHeaderTypes.SETEXT_1,
        SetextHeaderTypes.SETEXT_2,
        -> {
            // Only the first ATX_CONTENT or SETEXT_CONTENT child is shown. A heading without one
            // renders nothing. The header text is trimmed at its start before display.
            node.children
                .firstOrNull {
                    // Inline children of the content node are built like paragraph text, so
                    // emphasis and links work inside headings.
                    it.type == MarkdownTokenTypes.ATX_CONTENT ||
                        it.type == MarkdownTokenTypes.SETEXT_CONTENT
                }
                ?.let { headerNode ->
                    BasicText(
                        text = headerNode.buildAnnotatedString(text, scheme, onLinkClick).trimAnnotatedString(),
                        style = headingStyle(scheme),
                    )
                }
        }

        // Nested lists reach here through recursion from list items and get their own
        // MarkdownList, which always applies listTextStyle.
        SetextHeaderTypes.ORDERED_LIST -> MarkdownList(
            node = node,
            text = text,
            scheme = scheme,
            onLinkClick = onLinkClick,
            orderedList = true,
        )

        SetextHeaderTypes.UNORDERED_LIST -> MarkdownList(
            node = node,
            text = text,
            scheme = scheme,
            onLinkClick = onLinkClick,
            orderedList = false,
        )

        // IntrinsicSize.Min gives the row a definite height, so the bar's fillMaxHeight stretches
        // to the height of the quoted content.
        SetextHeaderTypes.BLOCK_QUOTE -> Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .background(quoteBarColor),
            )
            Column(
                modifier = Modifier.padding(start = 14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // BLOCK_QUOTE marker children are skipped. Quoted blocks get listTextStyle, so quoted
                // paragraphs use the secondary colour.
                node.children
                    .filterNot { it.type == MarkdownTokenTypes.BLOCK_QUOTE }
                    .forEach { child ->
                        MarkdownBlock(
                            node = child,
                            text = text,
                            scheme = scheme,
                            onLinkClick = onLinkClick,
                            style = listTextStyle(scheme),
                        )
                    }
            }
        }

        // Fenced and indented code both go through codeText, so only code lines are shown and
        // fences, info strings and indentation tokens are dropped.
        SetextHeaderTypes.CODE_FENCE,
        SetextHeaderTypes.CODE_BLOCK,
        -> {
            val code = node.codeText(text)
            // Clipping comes before the background so the background has rounded corners. Long
            // code lines are not wrapped; the box scrolls horizontally instead.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(scheme.codeBackground)
                    .horizontalScroll(rememberScrollState())
                    .padding(12.dp),
            ) {
                BasicText(
                    text = code,
                    style =
                        TextStyle(
                            color = scheme.textPrimary,
                            fontSize = 12.sp,
                            fontFamily = FontFamily.Monospace,
                        ),
                )
            }
        }

        // A 1 dp line with 8 dp vertical padding, drawn in scheme.divider.
        MarkdownTokenTypes.HORIZONTAL_RULE -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .height(1.dp)
                .background(scheme.divider),
        )

        // Tables and HTML blocks are not interpreted. Their exact source slice is shown in
        // monospace, and horizontal scrolling keeps rows on one line.
        GfmTokenTypes.TABLE,
        SetextHeaderTypes.HTML_BLOCK,
        -> {
            val line = text.substring(node.startOffset, node.endOffset)
            BasicText(
                text = line,
                modifier =
                    Modifier.horizontalScroll(
                        rememberScrollState(),
                    ),
                style =
                    TextStyle(
                        color = scheme.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = FontFamily.Monospace,
                    ),
            )
        }

        // Whitespace and line ends between blocks produce no UI; the column's spacing separates
        // the blocks instead.
        MarkdownTokenTypes.EOL,
        MarkdownTokenTypes.WHITE_SPACE,
        -> Unit

        else -> {
            // Unlisted container types are unwrapped and their children rendered with the same
            // style. Unlisted leaf types render nothing at block level.
            if (node.children.isNotEmpty()) {
                node.children.forEach { child ->
                    MarkdownBlock(
                        node = child,
                        text = text,
                        scheme = scheme,
                        onLinkClick = onLinkClick,
                        style = style,
                    )
                }
            }
        }
    }
}

/**
 * A paragraph whose first non-whitespace child is an image renders only that image. Otherwise the
 * paragraph's inline nodes are built into one annotated text.
 */
@Composable
private fun MarkdownParagraph(
    node: MarkdownNode,
    text: String,
    scheme: ColorScheme,
    onLinkClick: (String) -> Unit,
    style: TextStyle?,
) {
    // Whitespace and line ends are dropped first, so an image preceded by a line break is still
    // found as the first node.
    val contentNodes =
        node.children.filterNot {
            it.type == MarkdownTokenTypes.WHITE_SPACE ||
                it.type == MarkdownTokenTypes.EOL
        }
    // takeIf yields null both for an empty paragraph and for one whose first node is not an image.
    val imageNode =
        contentNodes
            .firstOrNull()
            .takeIf { it?.type == SetextHeaderTypes.IMAGE }
    // imageUrl returns null for an image without an inline link destination. Such a paragraph
    // falls through to text rendering, where the IMAGE branch of appendNode appends nothing for
    // it.
    val imageUrl = imageNode?.imageUrl(text)
    if (imageUrl != null) {
        // Once the image is shown, the paragraph's remaining nodes are not rendered.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
        )
        return
    }

    val content = node.buildAnnotatedString(text, scheme, onLinkClick)
    // A paragraph that builds to empty text emits nothing, so it takes no slot in the parent
    // column's spacing.
    if (content.isNotEmpty()) {
        BasicText(
            text = content,
            style = style ?: bodyTextStyle(scheme),
        )
    }
}

/**
 * Draws each LIST_ITEM child as a row: a number or round bullet followed by the item's content
 * blocks. Items are always styled with listTextStyle.
 */
@Composable
private fun MarkdownList(
    node: MarkdownNode,
    text: String,
    scheme: ColorScheme,
    onLinkClick: (String) -> Unit,
    orderedList: Boolean,
) {
    // The same style is used for the markers and is passed to the item content, so list text uses
    // the secondary colour.
    val style = listTextStyle(scheme)

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Non-item children such as whitespace are filtered out before indexing, so the numbers
        // stay consecutive.
        node.children
            .filter { it.type == SetextHeaderTypes.LIST_ITEM }
            .forEachIndexed { index, item ->
                Row(verticalAlignment = Alignment.Top) {
                    // Numbers come from the item's position, not from the source: a list written
                    // as 3., 4. is shown as 1., 2.
                    if (orderedList) {
                        BasicText(
                            text = "${index + 1}. ",
                            style = style,
                        )
                    } else {
                        // A 6 dp dot; clipping with a 3 dp corner radius makes it a circle. The
                        // top padding lines it up with the first text line.
                        Box(
                            modifier = Modifier
                                .padding(top = 6.dp, end = 8.dp)
                                .width(6.dp)
                                .height(6.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .background(scheme.textSecondary),
                        )
                    }

                    // Markers and separators are removed by filteredChildren, leaving paragraphs
                    // and nested lists to render as blocks.
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        item.filteredChildren()
                            .forEach { itemChild ->
                                MarkdownBlock(
                                    node = itemChild,
                                    text = text,
                                    scheme = scheme,
                                    onLinkClick = onLinkClick,
                                    style = style,
                                )
                            }
                    }
                }
            }
    }
}

/**
 * Only code lines (fence content and indented lines) are kept, one per line. A node with neither yields an empty string.
 */
private fun MarkdownNode.codeText(text: String): String =
    children
        .filter {
            // The joined lines exclude EOL tokens, so content lines "a" and "b" become "a\nb" with
            // no blank line between them.
            it.type == MarkdownTokenTypes.CODE_FENCE_CONTENT ||
                it.type == MarkdownTokenTypes.CODE_LINE
        }.joinToString("\n") { text.substring(it.startOffset, it.endOffset) }

/**
 * Returns the destination of the first INLINE_LINK child, or null when there is none or it lacks a
 * LINK_DESTINATION. Any image form without an inline link therefore gives null.
 */
private fun MarkdownNode.imageUrl(text: String): String? {
    val linkNode = children.firstOrNull { it.type == SetextHeaderTypes.INLINE_LINK } ?: return null
    val destinationNode = linkNode.children.firstOrNull { it.type == SetextHeaderTypes.LINK_DESTINATION } ?: return null
    // The slice is taken verbatim from the source, with no unescaping or trimming.
    return text.substring(destinationNode.startOffset, destinationNode.endOffset)
}

/**
 * Builds the inline text of this node by appending every child in order through appendNode. The
 * node itself contributes no text.
 */
private fun MarkdownNode.buildAnnotatedString(
    text: String,
    scheme: ColorScheme,
    onLinkClick: (String) -> Unit,
): AnnotatedString =
    buildAnnotatedString {
        // Children, not the node, are appended, so a paragraph or heading-content node is never
        // treated as a leaf slice.
        children.forEach { appendNode(it, text, scheme, onLinkClick) }
    }

/**
 * Appends one inline node to the builder recursively. Formatting containers add a span and append
 * their children, links add a clickable annotation, and unmatched leaves append their exact source
 * text.
 */
private fun AnnotatedString.Builder.appendNode(
    node: MarkdownNode,
    text: String,
    scheme: ColorScheme,
    onLinkClick: (String) -> Unit,
) {
    when (node.type) {
        // A line end becomes a single space and a hard line break a newline in the built text.
        MarkdownTokenTypes.EOL -> append(' ')

        // A hard break, such as two trailing spaces or a backslash before a newline, is the only
        // thing that produces a line break inside a paragraph.
        MarkdownTokenTypes.HARD_LINE_BREAK -> append('\n')

        // The opening and closing markers are EMPH tokens among the children and are skipped. The
        // text of _word_ becomes "word" in italics.
        SetextHeaderTypes.EMPH -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
            node.children.forEach { child ->
                if (child.type !in skippedTokenTypes) {
                    appendNode(child, text, scheme, onLinkClick)
                }
            }
        }

        // The text of **bold** has children EMPH, EMPH, TEXT, EMPH, EMPH. The four markers are
        // skipped, so "bold" is appended in boldColor and semibold.
        SetextHeaderTypes.STRONG -> withStyle(
            SpanStyle(color = boldColor, fontWeight = FontWeight.SemiBold),
        ) {
            node.children.forEach { child ->
                if (child.type !in skippedTokenTypes) {
                    appendNode(child, text, scheme, onLinkClick)
                }
            }
        }

        // The tilde delimiters are skipped, so only the struck text is appended, with a
        // line-through decoration.
        GfmTokenTypes.STRIKETHROUGH -> withStyle(
            SpanStyle(textDecoration = TextDecoration.LineThrough),
        ) {
            node.children.forEach { child ->
                if (child.type !in skippedTokenTypes) {
                    appendNode(child, text, scheme, onLinkClick)
                }
            }
        }

        // Backtick children are skipped, so `x` appends "x" in monospace on the code background.
        SetextHeaderTypes.CODE_SPAN -> withStyle(
            SpanStyle(
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
                background = scheme.codeBackground,
            ),
        ) {
            node.children.forEach { child ->
                if (child.type !in skippedTokenTypes) {
                    appendNode(child, text, scheme, onLinkClick)
                }
            }
        }

        // A link needs both a destination and a label. If either is missing, the whole link's
        // source, brackets and parentheses included, is appended as plain text.
        SetextHeaderTypes.INLINE_LINK -> {
            val destinationNode =
                node.children
                    .firstOrNull { it.type == SetextHeaderTypes.LINK_DESTINATION }
            val labelNode =
                node.children
                    .firstOrNull { it.type == SetextHeaderTypes.LINK_TEXT }
            val url = destinationNode?.let { text.substring(it.startOffset, it.endOffset) }
            if (url == null || labelNode == null) {
                appendRawText(node, text)
            } else {
                // The link colour depends only on the URL prefix; the same check is repeated for
                // autolinks and images.
                val linkColor =
                    if (url.startsWith("https://t.me/")) telegramLinkColor else scheme.link
                withLink(
                    LinkAnnotation.Clickable(
                        tag = url,
                        styles = TextLinkStyles(SpanStyle(color = linkColor)),
                        linkInteractionListener = MarkdownLinkListener(onLinkClick, url),
                    ),
                ) {
                    // The label's brackets are left out. Everything else is appended
                    // inside the link span.
                    labelNode.children
                        .filterNot {
                            it.type == MarkdownTokenTypes.LBRACKET ||
                                it.type == MarkdownTokenTypes.RBRACKET
                        }.forEach { child ->
                            appendNode(child, text, scheme, onLinkClick)
                        }
                }
            }
        }

        // The whole autolink source slice serves as both URL and visible text.
        DelimiterType.GFM_AUTOLINK -> {
            val url = text.substring(node.startOffset, node.endOffset)
            val linkColor =
                if (url.startsWith("https://t.me/")) telegramLinkColor else scheme.link
            withLink(
                LinkAnnotation.Clickable(
                    tag = url,
                    styles = TextLinkStyles(SpanStyle(color = linkColor)),
                    linkInteractionListener = MarkdownLinkListener(onLinkClick, url),
                ),
            ) {
                append(url)
            }
        }

        // Inline images inside text are not loaded. They become a fixed clickable label pointing
        // at the image URL, and an image without an inline destination appends nothing.
        SetextHeaderTypes.IMAGE -> {
            val url = node.imageUrl(text)
            if (url != null) {
                val linkColor =
                    if (url.startsWith("https://t.me/")) telegramLinkColor else scheme.link
                withLink(
                    LinkAnnotation.Clickable(
                        tag = url,
                        styles = TextLinkStyles(SpanStyle(color = linkColor)),
                        linkInteractionListener = MarkdownLinkListener(onLinkClick, url),
                    ),
                ) {
                    append("[图片]")
                }
            }
        }

        else -> {
            // Leaf nodes append their own source slice. Outside styled spans, types in
            // skippedTokenTypes are literal characters and are kept.
            if (node.children.isEmpty()) {
                // Text, whitespace and punctuation leaves land here, so the built string keeps the
                // source's characters apart from dropped markers.
                append(text.substring(node.startOffset, node.endOffset))
            } else {
                node.children.forEach { child ->
                    appendNode(child, text, scheme, onLinkClick)
                }
            }
        }
    }
}

/**
 * Appends a node's full source slice without styling or recursing into its children.
 */
private fun AnnotatedString.Builder.appendRawText(
    node: MarkdownNode,
    text: String,
) {
    append(text.substring(node.startOffset, node.endOffset))
}

/**
 * Drops list markers, whitespace and line ends from a list item, leaving only its content blocks.
 */
private fun MarkdownNode.filteredChildren(): List<MarkdownNode> =
    children
        .filterNot {
            it.type == MarkdownTokenTypes.LIST_BULLET ||
                it.type == MarkdownTokenTypes.LIST_NUMBER ||
                it.type == MarkdownTokenTypes.WHITE_SPACE ||
                it.type == MarkdownTokenTypes.EOL
        }

/**
 * Used for headings of every level; it differs from the body style only in size, weight and line
 * height.
 */
private fun headingStyle(scheme: ColorScheme): TextStyle =
    TextStyle(
        color = scheme.textPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 22.sp,
    )

/**
 * Matches bodyTextStyle except for the colour, which is textSecondary instead of textPrimary.
 */
private fun listTextStyle(scheme: ColorScheme): TextStyle =
    TextStyle(
        color = scheme.textSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.13.sp,
        lineHeight = 19.sp,
    )

/**
 * Default paragraph style, used when no style is passed down from a quote or list.
 */
private fun bodyTextStyle(scheme: ColorScheme): TextStyle =
    TextStyle(
        color = scheme.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.13.sp,
        lineHeight = 19.sp,
    )

/**
 * Removes leading whitespace while keeping span and link ranges, which subSequence shifts with the
 * text. For "  Title", leadingTrim is 2, and subSequence(2, 7) gives "Title".
 */
private fun AnnotatedString.trimAnnotatedString(): AnnotatedString {
    val text = this.text
    val leadingTrim = text.length - text.trimStart().length
    // When nothing needs trimming, the same instance is returned and no copy is made.
    return if (leadingTrim > 0) subSequence(leadingTrim, length) else this
}
