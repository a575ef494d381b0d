package cyc.core.foundation.event

import kotlinx.coroutines.CompletableDeferred
import unnamed.ToastData

/** Base type of everything that goes through [EventCenter]. */
interface Event

/** Requests about the login dialog. */
sealed interface LoginEvent : Event {
    /** Carries no payload, so every request is the same singleton. */
    data object ShowLoginDialog : LoginEvent
}

/** Where a reward ad is shown. */
enum class RewardAdPlacement { VideoDownload, PlayerSupport }

/**
 * Asks the host to show a reward ad: it completes [rewardDeferred] when the reward is earned and
 * [dismissDeferred] when the ad is gone.
 */
data class RewardAdShowEvent(
    val placement: RewardAdPlacement,
    val rewardDeferred: CompletableDeferred<Unit>,
    val dismissDeferred: CompletableDeferred<Unit>,
) : Event

/** A toast to show. */
data class ToastEvent(val data: ToastData) : Event

/** The icon a toast shows beside its message. */
enum class ToastIcon { None, Success, Warning, Error, Info, Notice }
