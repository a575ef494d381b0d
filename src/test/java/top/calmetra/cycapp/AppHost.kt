package top.calmetra.cycapp

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs
import standin.backend.BackendStandIn
import top.calmetra.network.util.CycNet
import java.net.URI

/** The backend stand-in, started once for the test run on the port the app's settings name. */
object TestBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start(URI(CycNet.getStr(14)).port) }
}

/**
 * What a device does around the app's start that Robolectric leaves out: the backend is up, the
 * content providers the manifest declares are installed, the app's storage has room, and http
 * connections read headers as Android's do (DeviceHttp). Use it as the first rule.
 */
class AppHostRule : ExternalResource() {
    override fun before() {
        TestBackend.standIn
        DeviceHttp.installed
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // a device's storage: 8 GB, half of it free
        ShadowStatFs.registerStats(context.filesDir, 1 shl 21, 1 shl 20, 1 shl 20)
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
