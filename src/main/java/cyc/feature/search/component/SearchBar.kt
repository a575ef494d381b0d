/*
 * Draws the search screen's top bar: a back icon, a bordered field with a search icon, the query
 * input and a clear icon, then a tappable search label, all driven by one SearchState. Typed text
 * lives in state.searchQueryState, and a debounced collector forwards it to onQueryChanged. The
 * keyboard's search key and the label both hide the keyboard and then call submitSearch. The back
 * and clear icons go through clearSearch, or through the navigator when no search is active.
 */
package cyc.feature.search.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.search_action
import cyc.core.resources.search_placeholder
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.textInput
import cyc.feature.search.SearchState

import kotlinx.coroutines.flow.debounce

import org.jetbrains.compose.resources.stringResource

import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.BorderDefaults
import unnamed.HorizontalSpacer
import unnamed.Icon
import unnamed.PaymentNavigatorLocal
import unnamed.ResourceIds
import unnamed.backArrow
import unnamed.closeIcon
import unnamed.paddingEdges
import unnamed.searchIcon

@Composable
fun SearchBar(
    state: SearchState,
    colorScheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().paddingEdges(
            end = 20.dp,
            top = 16.dp,
            bottom = 28.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val navigator = PaymentNavigatorLocal.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val query = state.searchQueryState
        val defaultPlaceholder = stringResource(Res.string.search_placeholder)
        // randomOrNull gives null for an empty hint list, so the string resource is used then. The
        // pick runs on every recomposition, and reading query.text below recomposes this body on
        // each keystroke, so with several hints the placeholder can change while the user types.
        val placeholder = state.placeholderHints.randomOrNull()
            ?: defaultPlaceholder

        // Shared by the keyboard action and the label so both submit the same way. When no soft
        // keyboard controller is available, the safe call skips hiding and only submits.
        val hideKeyboardAndSearch = {
            keyboardController?.hide()
            state.submitSearch()
        }

        // Clears an active search first, otherwise leaves the screen.
        Icon(
            imageVector = ResourceIds.navigation.backArrow,
            modifier = Modifier
                .size(18.dp)
                .clickable(interactionSource = null, indication = null) {
                    if (state.isSearching)
                        state.clearSearch()
                    else
                        navigator.pop()
                },
            tint = colorScheme.textSecondary
        )
        HorizontalSpacer(8.dp)
        // weight(1f) gives this field all the width left between the back icon and the search
        // label.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(BorderDefaults.medium)
                .border(
                    width = 0.7.dp,
                    color = colorScheme.border,
                    shape = BorderDefaults.medium
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ResourceIds.actions.searchIcon,
                modifier = Modifier.size(24.dp),
                tint = colorScheme.textPrimary,
            )

            // The input takes the space left inside the field, which keeps the clear icon at the
            // far end. It edits the same state object that query refers to.
            textInput(
                modifier = Modifier
                    .weight(1f),
                state = state.searchQueryState,
                lineLimits = TextFieldLineLimits.SingleLine,
                placeholder = placeholder,
                textStyle = AppTextStyles.body
                    .copy(color = colorScheme.textPrimary),
                placeholderTextStyle = AppTextStyles.body
                    .copy(color = colorScheme.textSecondary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                onKeyboardAction = KeyboardActionHandler { hideKeyboardAndSearch() }
            )

            // The clear icon appears only while there is text, so it vanishes once clearSearch
            // empties the field.
            if(query.text.length > 0){
                Icon(
                    imageVector = ResourceIds.actions.closeIcon,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(interactionSource = null, indication = null, onClick = state::clearSearch),
                    tint = colorScheme.textSecondary
                )
            }
        }

        // Passes the query on once typing has paused.
        LaunchedEffect(query) {
            // snapshotFlow first emits the current text and then each later change, and debounce
            // passes a value on only after 300 ms without a newer one. For example, quickly typing
            // "cat" gives a single onQueryChanged("cat") 300 ms after the "t". The initial text,
            // even if empty, is also forwarded after 300 ms. A different query object restarts the
            // effect.
            snapshotFlow { query.text.toString() }
                .debounce(300L)
                .collect { words ->
                    state.onQueryChanged(words)
                }
        }

        HorizontalSpacer(18.dp)
        // Same action as the keyboard's search key: hide the keyboard, then submitSearch.
        AppText(
            text = stringResource(Res.string.search_action),
            modifier = Modifier.clickable(
                interactionSource = null,
                indication = null,
                enabled = true,
                onClick = hideKeyboardAndSearch
            ),
            color = colorScheme.textPrimary,
            style = AppTextStyles.label
        )
    }
}
