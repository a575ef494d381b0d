/*
 * Renders one download task row of a lazy list by index, taking the edit flag and this task's
 * selection status from the SelectionManager. The click, select and dismiss callbacks are action
 * objects bound to this task. The select action also gets the coroutine scope, and the dismiss
 * action gets the manager.
 */
package cyc.feature.download

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cyc.core.ui.ColorScheme
import cyc.feature.download.component.downloadTaskItem
import unnamed.BackStackController
import unnamed.DownloadTaskSnapshot
import unnamed.HazeState
import unnamed.SelectionManager
import kotlinx.coroutines.CoroutineScope

internal class TaskItemRenderer(
    private val tasks: List<DownloadTaskSnapshot>,
    private val manageState: SelectionManager,
    private val scheme: ColorScheme,
    private val hazeState: HazeState,
    private val scope: CoroutineScope,
    private val navigation: BackStackController,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within tasks, or this throws. Selection is checked by the task's id.
        val task = tasks[index]
        downloadTaskItem(
            item = task,
            scheme = scheme,
            isEditing = manageState.isEditing,
            isSelected = manageState.isItemSelected(task.id),
            hazeState = hazeState,
            onClick = OpenTaskAction(
                item = task,
                navigation = navigation,
            ),
            onSelect = ShowTaskAction(
                item = task,
                scope = scope,
            ),
            onDismiss = DismissTaskAction(
                state = manageState,
                item = task,
            ),
        )
    }
}
