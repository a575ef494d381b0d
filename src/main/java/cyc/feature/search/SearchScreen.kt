/*
 * Shows a full-screen column with a search bar above suggestions, results or a placeholder, all
 * driven by one shared search state.
 */
package cyc.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.emitInteractionAdEvent
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.launchEffect
import cyc.feature.search.component.SearchBar
import cyc.feature.search.component.SearchSuggestions

import unnamed.ColorSchemeLocal
import unnamed.rememberSearchState

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current
) {
    // Background comes before statusBarsPadding, so the colour also fills the area behind the
    // status bar while the content starts below it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = scheme.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar and whichever content branch is shown all receive this same state object.
        val state = rememberSearchState()
        // Runs once per visit to the screen, not on focus changes
        launchEffect(state) {
            EventCenter.emitInteractionAdEvent()
            state.onScreenEntered()
        }
        SearchBar(state, scheme)

        // The first true flag wins: if showSuggestions and showResults are both true, only
        // suggestions are shown; with neither, the placeholder appears.
        when {
            state.showSuggestions -> SearchSuggestions(state, scheme)
            state.showResults -> SearchResults(state, scheme)
            else -> SearchPlaceholder(state, scheme)
        }
    }
}
