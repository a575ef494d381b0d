package cyc.feature.player.component.video

/** The picture-in-picture window's button; each has its own PendingIntent request code. */
enum class PipRemoteAction(val requestCode: Int) {
    Play(1),
    Pause(2),
}
