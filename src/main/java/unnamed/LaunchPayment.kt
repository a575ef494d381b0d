package unnamed

import android.content.Intent
import android.net.Uri

/** Opens an order's payment page in the app that handles it; false when none can. */
fun launchPayment(payUrl: String): Boolean = runCatching {
    ApplicationHolder.application.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}.isSuccess
