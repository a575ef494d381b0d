/*
 * Hides the sponsor bottom sheet by suspending until it reaches the Hidden detent.
 */
package cyc.feature.home.sponsor

import com.composables.core.ModalBottomSheetState
import com.composables.core.SheetDetent

internal suspend fun hideSponsorSheetFirst(state: ModalBottomSheetState) {
    state.animateTo(SheetDetent.Hidden)
}
