package core.com.melvaro

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PressGestureScopeImpl(density: Density) :
    PressGestureScope,
    Density by density {
    private var isStarted = false
    private var isReleased = false

    private val mutex = Mutex()

    fun release() {
        // This sets isStarted rather than isReleased, so a waiting tryAwaitRelease resumes and
        // returns true.
        isStarted = true
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    suspend fun reset() {
        // The mutex stays held until release() unlocks it. If the previous press was never
        // released, this suspends.
        mutex.lock()
        isStarted = false
        isReleased = false
    }

    override suspend fun tryAwaitRelease(): Boolean {
        // While neither flag is set, wait until the mutex held since reset() is unlocked.
        if (!isStarted && !isReleased) {
            // Locking and immediately unlocking is a little trick to wait for the mutex to unlock.
            mutex.withLock {}
        }
        return isStarted
    }
}
