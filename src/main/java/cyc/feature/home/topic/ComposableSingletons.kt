/*
 * Supplies the lazy-grid item content for a loading row and a bottom inset spacer, each as a
 * composable function plus a lambda field that calls it. Because the fields live in an object,
 * each lambda is created once and the same instance can be passed to the grid on every
 * recomposition.
 */
package cyc.feature.home.topic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.component.ListLoadingView

object ComposableSingletons {
    val loadingItemLambda: @Composable LazyGridItemScope.() -> Unit = { loadingItemContent() }

    val navigationBarSpacerLambda: @Composable LazyGridItemScope.() -> Unit = { navigationBarSpacerContent() }

    @Composable
    fun LazyGridItemScope.loadingItemContent() {
        // The loading indicator fills the cell's width at a fixed 56dp height, with its content
        // centered.
        ListLoadingView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            alignment = Alignment.Center,
        )
    }

    @Composable
    fun LazyGridItemScope.navigationBarSpacerContent() {
        // The Box has no content, so its size comes only from the navigation-bar inset padding and
        // it keeps the last items clear of the system bar.
        Box(modifier = Modifier.navigationBarsPadding())
    }
}
