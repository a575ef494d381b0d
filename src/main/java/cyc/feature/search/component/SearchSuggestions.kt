package cyc.feature.search.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.AppTypography
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.feature.search.SearchState
import unnamed.Text

/** The titles suggested for the text typed so far; tapping one searches it. */
@Composable
fun SearchSuggestions(state: SearchState, scheme: ColorScheme, modifier: Modifier = Modifier) {
    LazyColumn(modifier.fillMaxSize()) {
        items(state.suggestions) { suggestion ->
            Text(
                text = suggestion,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { state.applyQueryAndSearch(suggestion) }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                color = scheme.textPrimary,
                style = AppTypography.body,
            )
        }
    }
}
