package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A column whose background is the blurred (frosted) content of [hazeState]'s source behind it. */
@Composable
fun FrostedGlassColumn(modifier: Modifier = Modifier, hazeState: HazeState, content: @Composable ColumnScope.() -> Unit) =
    Column(modifier.hazeBackground(hazeState), content = content)
