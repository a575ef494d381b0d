/*
 * Does the same name round trip for picture-in-picture remote actions, resolving the extra to a
 * PipRemoteAction entry and passing it to PipActionDispatcher.
 */
package cyc.feature.player.component.video

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.PipActionDispatcher

class PictureInPictureActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val actionName = intent.getStringExtra("extra_action") ?: return
    // An absent extra or an unmatched name ends here with no dispatch.
    val action = PipRemoteAction.entries.firstOrNull { candidate -> candidate.name == actionName } ?: return
    PipActionDispatcher.dispatchAction(action)
  }

  companion object {
    fun createPendingIntent(context: Context, action: PipRemoteAction): PendingIntent {
      val intent = Intent(context, PictureInPictureActionReceiver::class.java)
        .setAction("cyc.feature.player.component.video.PIP_ACTION")
        .putExtra("extra_action", action.name)
      // FLAG_UPDATE_CURRENT overwrites the extra of an existing PendingIntent with the same
      // requestCode and intent, so two actions sharing a code would end up sending the same name.
      return PendingIntent.getBroadcast(
        context,
        action.requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    }
  }
}
