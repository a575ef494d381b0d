/*
 * Picks what a paged list screen shows from the Paging load states. A loading view appears while
 * the first refresh runs with no items, and an error view appears when refresh, prepend or append
 * has failed. An empty view appears when refresh is idle, append has reached its end and nothing
 * was loaded; otherwise the caller's content appears. Each slot has a private default, and retry
 * passes the items to onRetry, which calls refresh() by default.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import cyc.core.resources.Res
import cyc.core.resources.loadErrorMessage
import cyc.core.resources.retryLabel
import cyc.core.ui.component.EmptyView
import cyc.core.ui.component.ErrorView
import cyc.core.ui.component.ListLoadingView
import org.jetbrains.compose.resources.stringResource

@Composable
fun LoadableContainer(
    items: LazyPagingItems<*>,
    modifier: Modifier = Modifier,
    emptyMessage: String? = null,
    errorMessage: String = stringResource(Res.string.loadErrorMessage),
    onRetry: (LazyPagingItems<*>) -> Unit = { it.refresh() },
    loadingContent: @Composable () -> Unit = { DefaultLoadingContent() },
    errorContent: @Composable (onRetry: () -> Unit) -> Unit = { retry ->
        DefaultErrorContent(message = errorMessage, onRetry = retry)
    },
    emptyContent: @Composable () -> Unit = {
        DefaultEmptyContent(message = emptyMessage)
    },
    content: @Composable () -> Unit,
) {
    // The caller's modifier is chained after fillMaxSize instead of replacing it, so the box fills
    // the available space whatever is passed.
    Box(modifier = Modifier.fillMaxSize().then(modifier), contentAlignment = Alignment.TopStart) {
        val loadState = items.loadState
        val itemCount = items.itemCount
        when {
            // A refresh over items already shown does not match here, so those items stay visible
            // through the else branch instead of being replaced by the loading view.
            loadState.refresh is LoadState.Loading && itemCount == 0 -> loadingContent()
            // Errors are checked before the empty case, so an append failure with 30 items already
            // loaded still swaps the whole list for the error view.
            loadState.refresh is LoadState.Error ||
                loadState.prepend is LoadState.Error ||
                loadState.append is LoadState.Error -> errorContent {
                onRetry(items)
            }

            // All three conditions must hold: a finished refresh with zero items while append can
            // still load more falls through to content().
            loadState.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                itemCount == 0 -> emptyContent()

            else -> content()
        }
    }
}

@Composable
private fun DefaultLoadingContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ListLoadingView()
    }
}

@Composable
private fun DefaultEmptyContent(message: String?) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        EmptyView(text = message)
    }
}

/**
 * Unlike the other two defaults, this one has no centering Box and passes fillMaxSize straight to
 * ErrorView.
 */
@Composable
private fun DefaultErrorContent(message: String, onRetry: () -> Unit) {
    ErrorView(
        modifier = Modifier.fillMaxSize(),
        text = message,
        buttonText = stringResource(Res.string.retryLabel),
        onClick = onRetry
    )
}
