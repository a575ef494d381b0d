/*
 * Holds one stored lazy-list item lambda that emits a spacer sized by the navigation bar inset.
 */
package cyc.feature.home.seasonal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object SeasonalAnimeScreenComposables {

    /**
     * Kept as a field so every list gets the same lambda instance.
     */
    val navBarSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        NavigationBarSpacerItem()
    }

    @Composable
    private fun LazyItemScope.NavigationBarSpacerItem() {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
