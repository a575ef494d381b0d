package cyc.feature.player.component.video

/** The media notification's buttons; each has its own PendingIntent request code. */
enum class MediaNotificationAction(val requestCode: Int) {
    PlayPause(1),
    Previous(2),
    Next(3),
    Stop(4),
}
