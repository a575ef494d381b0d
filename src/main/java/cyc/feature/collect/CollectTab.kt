package cyc.feature.collect

import androidx.compose.ui.graphics.vector.ImageVector
import cyc.core.resources.Res
import cyc.core.resources.collect_tab_completed
import cyc.core.resources.collect_tab_plan
import cyc.core.resources.collect_tab_watching
import cyc.data.domain.CollectionStatus
import org.jetbrains.compose.resources.StringResource
import unnamed.Icons
import unnamed.ListCheckedIcon
import unnamed.PlanIcons
import unnamed.TvIcons

/** The collection screen's tabs, one a collection status, in the order the tab row shows them. */
enum class CollectTab(val status: CollectionStatus, val titleRes: StringResource) {
    Watching(CollectionStatus.Watching, Res.string.collect_tab_watching),
    Plan(CollectionStatus.Plan, Res.string.collect_tab_plan),
    Completed(CollectionStatus.Completed, Res.string.collect_tab_completed);

    /** The icon the collection sheet shows for the same status. */
    val icon: ImageVector
        get() = when (this) {
            Watching -> TvIcons.getTvIcon(Icons.Filled)
            Plan -> PlanIcons.getPlanIcons(Icons.Filled)
            Completed -> ListCheckedIcon.getIcon(Icons.Filled)
        }
}
