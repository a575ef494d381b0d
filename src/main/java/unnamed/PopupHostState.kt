/*
 * Holds the open popups in Compose state and draws them; showPopup and dismissPopup replace the
 * whole list, so any composable that reads it, such as RenderActivePopups, recomposes.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import cyc.core.ui.component.PopupContentEntry

class PopupHostState {

    private val popups = mutableStateOf<List<PopupLayoutState>>(emptyList())

    fun getPopups() = popups.value

    fun setPopups(popups: List<PopupLayoutState>) {
        this.popups.value = popups
    }

    fun showPopup(popup: PopupLayoutState) {
        setPopups(getPopups() + popup)
    }

    fun dismissPopup(popup: PopupLayoutState) {
        // Removes only the first entry equal to popup; an absent popup leaves the list as it was.
        setPopups(getPopups() - popup)
    }

    @Composable
    fun RenderActivePopups() {
        getPopups().takeIf { it.isNotEmpty() }?.let { popups ->
            Box(modifier = Modifier.fillMaxSize()) {
                // List order is draw order, so the most recently shown popup is drawn on top.
                popups.forEach { popup ->
                    PopupContentEntry(popup)
                }
            }
        }
    }
}
