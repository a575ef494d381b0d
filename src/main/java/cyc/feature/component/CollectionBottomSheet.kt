/*
 * Shows a bottom sheet for choosing a collection status. CollectionBottomSheet gives visibility
 * and dismissal to BottomSheetPopup and renders BottomSheetContent inside it. BottomSheetContent
 * wraps the status rows in a transparent card padded above the navigation bar. Each row compares
 * its status with the current one and reports both on tap, so the callback can tell a new mark
 * from an undo. statusLabel and StatusItemContent pick the row's text and icon, and they also
 * handle None even though None is never listed.
 */
package cyc.feature.component

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.BottomSheetPopup
import cyc.data.domain.CollectionStatus
import unnamed.AppButton
import unnamed.AppCard
import unnamed.AppIcon
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.Icons
import unnamed.ListCheckedIcon
import unnamed.PaddingHelper
import unnamed.PlanIcons
import unnamed.TvIcons
import unnamed.buttonColors

/**
 * Sets the fixed top-to-bottom order of the rows. None is absent, so it never appears as a row.
 * Clearing a mark happens by tapping the already selected row.
 */
val collectionStatuses = listOf(
    CollectionStatus.Watching,
    CollectionStatus.Plan,
    CollectionStatus.Completed
)

@Composable
fun BottomSheetContent(
    status: CollectionStatus,
    scheme: ColorScheme,
    onStatusSelected: (CollectionStatus, Boolean) -> Unit,
    scopeVisible: ColumnScope,
    transitionState: Transition<*>,
    shouldFocus: FocusRequester?
) {
    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 11.dp, vertical = 12.dp),
        containerColor = Color.Transparent
    ) {
        // The card's content receiver (this) is passed on as the ColumnScope for the rows.
        collectionStatusItems(
            status,
            scheme,
            onStatusSelected,
            this
        )
    }
}

/**
 * 收藏状态选择。
 */
@Composable
fun CollectionBottomSheet(
    visible: Boolean,
    status: CollectionStatus,
    onDismiss: () -> Unit,
    onStatusSelected: (CollectionStatus, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current
) {
    // The popup's content lambda supplies a transition and a focus requester. Its receiver is
    // forwarded as the column scope.
    BottomSheetPopup(
        visible = visible,
        onDismiss = onDismiss,
        modifier = modifier,
    ) { transitionState, shouldFocus ->
        BottomSheetContent(status, scheme, onStatusSelected, this, transitionState, shouldFocus)
    }
}

@Composable
fun collectionStatusItems(
    status: CollectionStatus,
    scheme: ColorScheme,
    onStatusSelected: (CollectionStatus, Boolean) -> Unit,
    scopeVisible: ColumnScope
) {
    // key(item) ties each button's composition state to its status rather than to its position in
    // the list.
    collectionStatuses.forEach { item ->
        key(item) {
            // For example, with status = Plan only the Plan row is selected. It is drawn in
            // scheme.primary, and a tap sends (Plan, true).
            val selected = status == item
            AppButton(
                onClick = { onStatusSelected(item, selected) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = AppShapes.button,
                colors = buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = if (selected) scheme.primary else scheme.textPrimary
                ),
                contentPadding = PaddingHelper(13.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                StatusItemContent(item, selected)
            }
        }
    }
}

@Composable
fun RowScope.StatusItemContent(
    item: CollectionStatus,
    selected: Boolean
) {
    // Every status is covered with no else branch. None falls back to the same TV icon as
    // Watching.
    val icon = when (item) {
        CollectionStatus.Watching -> TvIcons.getTvIcon(Icons.Filled)
        CollectionStatus.Plan -> PlanIcons.getPlanIcons(Icons.Filled)
        CollectionStatus.Completed -> ListCheckedIcon.getIcon(Icons.Filled)
        CollectionStatus.None -> TvIcons.getTvIcon(Icons.Filled)
    }
    AppIcon(
        imageVector = icon,
        modifier = Modifier.size(18.dp)
    )
    AppText(
        text = statusLabel(item, selected),
        style = AppTextStyles.label,
        color = LocalContentColor.current
    )
}

/**
 * undo is the row's selected flag. For example, (Completed, true) gives 取消“已追完”标记, and (Completed,
 * false) gives 标记为“已追完”.
 */
fun statusLabel(status: CollectionStatus, undo: Boolean): String {
    val text = when (status) {
        CollectionStatus.Watching -> "正在追"
        CollectionStatus.Plan -> "准备追"
        CollectionStatus.Completed -> "已追完"
        CollectionStatus.None -> "未收藏"
    }
    return if (undo) "取消“$text”标记" else "标记为“$text”"
}
