/*
 * Checks that EventCenter delivers toast and notification-permission events to a collector. Blank
 * error texts are dropped, other texts are trimmed into a 3.25 s error toast, and a permission
 * request returns whatever the handler completes.
 */
package cyc.core.foundation.event

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ToastData

class EventCenterTest {
    @Test
    fun postedToastReachesCollectorTrimmedAndBlankOnesDoNot() = runBlocking {
        val received = CompletableDeferred<ToastData>()
        // UNDISPATCHED starts collecting at once. A plain launch on runBlocking's thread would
        // only start at the first suspension, after the posts below.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) {
            EventCenter.collectToastEvent { received.complete(this) }
        }
        EventCenter.showErrorToast("   ")
        EventCenter.showErrorToast("  download failed ")
        assertEquals(
            ToastData("download failed", 3.25.seconds, ToastIcon.Error),
            withTimeout(5_000) { received.await() },
        )
        // The collector never ends on its own, so it is cancelled to let runBlocking return.
        collector.cancel()
    }

    @Test
    fun notificationPermissionRequestGetsTheHandlersAnswer() = runBlocking {
        val collector = launch(start = CoroutineStart.UNDISPATCHED) {
            EventCenter.collectNotificationPermissionEvent { it.complete(true) }
        }
        assertTrue(withTimeout(5_000) { EventCenter.requestNotificationPermission() })
        collector.cancel()
    }
}
