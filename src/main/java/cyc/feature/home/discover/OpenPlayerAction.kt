/*
 * Click action that pushes an online player route for the captured video's id onto the back stack,
 * once per call.
 */
package cyc.feature.home.discover

import cyc.data.domain.VideoDetail
import cyc.data.navigation.Route

import unnamed.BackStackController

internal class OpenPlayerAction(
    private val backStack: BackStackController,
    private val detail: VideoDetail,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() { backStack.push(Route.Player.Online(detail.videoId)) }
}
