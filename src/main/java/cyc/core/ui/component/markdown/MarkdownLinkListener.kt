package cyc.core.ui.component.markdown

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

/**
 * Forwards a click on a link annotation to [callback] with the link's [url].
 */
class MarkdownLinkListener(
    val callback: (String) -> Unit,
    private val url: String,
) : LinkInteractionListener {
    /**
     * The link argument is ignored. The url captured at construction is always passed.
     */
    override fun onClick(link: LinkAnnotation) {
        callback.invoke(url)
    }
}
