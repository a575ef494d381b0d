/*
 * Turns media notification taps into dispatcher calls: createPendingIntent stores an action's enum
 * name under "extra_action", and onReceive maps that name back to a MediaNotificationAction entry
 * and hands it to MediaNotificationActionDispatcher.
 */
package cyc.feature.player.component.video

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.MediaNotificationActionDispatcher

class MediaNotificationActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val actionName = intent.getStringExtra("extra_action") ?: return
    // A missing extra or a name matching no entry is dropped without dispatching.
    val action = MediaNotificationAction.entries.firstOrNull { candidate -> candidate.name == actionName } ?: return
    MediaNotificationActionDispatcher.dispatchAction(action)
  }

  companion object {
    fun createPendingIntent(context: Context, action: MediaNotificationAction): PendingIntent {
      val intent = Intent(context, MediaNotificationActionReceiver::class.java)
        .setAction("cyc.feature.player.component.video.MEDIA_NOTIFICATION_ACTION")
        .putExtra("extra_action", action.name)
      // Extras do not make PendingIntents distinct, so each action's requestCode is what keeps
      // them apart.
      return PendingIntent.getBroadcast(
        context,
        action.requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    }
  }
}
