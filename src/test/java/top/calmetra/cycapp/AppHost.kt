package top.calmetra.cycapp

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import standin.backend.BackendStandIn
import top.calmetra.network.util.CycNet
import java.net.URI

/** The backend stand-in, started once for the test run on the port the app's settings name. */
object TestBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start(URI(CycNet.getStr(14)).port) }
}

/**
 * What a device does around the app's start that Robolectric leaves out: the backend is up, and the
 * content providers the manifest declares are installed. Use it as the first rule.
 */
class AppHostRule : ExternalResource() {
    override fun before() {
        TestBackend.standIn
        // Loads the native graphics runtime on the main thread, before images decode on others.
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
