/*
 * Three small composables give the danmaku popup its copy, report and delete icons from
 * Iconography.Actions. Each is 18 dp in size and carries a content description for screen readers.
 */
package cyc.core.danmaku

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import cyc.core.ui.Iconography
import unnamed.Icon
import unnamed.copyIcon
import unnamed.getReportIcon
import unnamed.getTrashIcon

/** The danmaku popup's action icons, named for what they do. */
@Composable
internal fun copyIcon() = Icon(Iconography.Actions.copyIcon, Modifier.size(18.dp), contentDescription = "复制")

@Composable
internal fun reportIcon() = Icon(Iconography.Actions.getReportIcon(), Modifier.size(18.dp), contentDescription = "举报")

@Composable
internal fun deleteIcon() = Icon(Iconography.Actions.getTrashIcon, Modifier.size(18.dp), contentDescription = "删除")
