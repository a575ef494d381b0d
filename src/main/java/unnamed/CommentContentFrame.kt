/*
 * Switches the comment tab's body between two composable slots with an animated transition keyed
 * on one boolean. When the thread opens it slides in from the right and fades in while the list
 * fades out. When it closes the list fades back in while the thread slides out to the right and
 * fades.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The comment tab's body: the comment list, or, while [isThreadOpen], the thread's
 * details sliding in over it from the right.
 */
@Composable
fun CommentContentFrame(
    isThreadOpen: Boolean,
    modifier: Modifier = Modifier,
    commentListContent: @Composable () -> Unit,
    threadDetailsContent: @Composable () -> Unit,
) {
    // The spec reads targetState, the value being moved to: true slides the incoming thread in
    // from one full width to the right (slideInHorizontally { it }), and false sends the outgoing
    // thread the same way. The body uses its own threadOpen, not isThreadOpen, so during the
    // animation each side keeps drawing its own slot.
    AnimatedContent(
        targetState = isThreadOpen,
        modifier = modifier,
        transitionSpec = {
            if (targetState) (slideInHorizontally { it } + fadeIn()) togetherWith fadeOut()
            else fadeIn() togetherWith (slideOutHorizontally { it } + fadeOut())
        },
        label = "CommentContentFrame",
    ) { threadOpen ->
        Box(Modifier.fillMaxSize()) { if (threadOpen) threadDetailsContent() else commentListContent() }
    }
}
