/*
 * Builds a Coil connectivity checker on the application's ConnectivityManager. It falls back to
 * ConnectivityChecker.b when the service is missing, when ACCESS_NETWORK_STATE is not granted, or
 * when creating the checker throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import coil3.network.ConnectivityChecker;

public abstract class ConnectivityCheckerFactory {

    public static final ConnectivityChecker createConnectivityChecker(Context context) {
        Context applicationContext = context.getApplicationContext();
        ConnectivityChecker connectivityCheckerA;
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager.class);
        // The manager is null-checked and the permission tested before construction, because the
        // Android checker needs both.
        if (connectivityManager != null && Permissions.isGranted(applicationContext, "android.permission.ACCESS_NETWORK_STATE")) {
            try {
                connectivityCheckerA = new AndroidConnectivityChecker(connectivityManager);
            } catch (Exception e) {
                connectivityCheckerA = ConnectivityChecker.b;
            }
        } else {
            connectivityCheckerA = ConnectivityChecker.b;
        }
        return connectivityCheckerA;
    }
}
