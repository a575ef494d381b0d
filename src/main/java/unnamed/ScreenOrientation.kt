package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import androidx.compose.runtime.mutableIntStateOf

/**
 * The screen's orientation as the player controls turn it: asked of [activity], and read as state
 * (the activity handles orientation changes itself and reports them through [onConfigurationChanged]).
 */
class ScreenOrientation(private val activity: Activity) {
    private val orientation = mutableIntStateOf(activity.resources.configuration.orientation)

    fun isLandscape(): Boolean = orientation.intValue == Configuration.ORIENTATION_LANDSCAPE

    fun onConfigurationChanged(configuration: Configuration) {
        orientation.intValue = configuration.orientation
    }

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
