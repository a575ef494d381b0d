/*
 * Process-wide Application holder; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import android.app.Application

@Volatile
lateinit var application: Application
