package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import cyc.feature.home.topic.TopicState

/*
 * The Kotlin source of TopicStateKt (TopicStateKt.java is its decompiled copy, written against
 * renamed names of the saveable-state library).
 */

/** The topics screen's state, made once for this place in the composition, on its scope. */
@Composable
fun rememberTopicState(): TopicState {
    val scope = rememberCoroutineScope()
    return remember(scope) { TopicState(scope) }
}
