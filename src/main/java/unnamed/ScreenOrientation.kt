package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings

/** The screen's orientation as the player controls turn it: read from [activity]'s configuration, asked of the activity. */
class ScreenOrientation(private val activity: Activity) {
    fun isLandscape(): Boolean = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Whether the user lets the screen follow the device's rotation. */
    fun canRotate(): Boolean =
        Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

    fun setPortrait() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    fun setLandscape() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /** Back to the app's own orientation, portrait. */
    fun lockOrientation() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
