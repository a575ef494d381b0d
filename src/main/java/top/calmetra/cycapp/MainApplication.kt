/*
 * Sets up process-wide singletons at launch and supplies Coil's shared ImageLoader. onCreate
 * registers the application and context, turns debug mode off, and picks the logger from that
 * flag. It then sets the brand and installs a value provider that reads the store's first data
 * snapshot. Startup, Aria, AdHelper and Umeng analytics are then initialised in that order.
 * startup must be assigned before onCreate reaches startup.start(), or an
 * UninitializedPropertyAccessException is thrown.
 */
package top.calmetra.cycapp

import android.content.Context
import android.os.Build
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.request.crossfade
import com.arialyy.aria.core.Aria
import com.umeng.commonsdk.UMConfigure
import cyc.core.network.setValueProvider
import kotlinx.coroutines.flow.first
import top.calmetra.cycapp.ad.AdHelper
import top.calmetra.cycapp.startup.CycStartup
import top.calmetra.cycapp.utils.AnimatedWebPDecoder
import unnamed.AppBrandHolder
import unnamed.ApplicationHolder
import unnamed.ContextInitializer
import unnamed.DebugLogger
import unnamed.DebugMode
import unnamed.LoggerHolder
import unnamed.ReleaseLogger
import unnamed.StoreHolder
import unnamed.ValueProvider

open class MainApplication : Hilt_MainApplication(), SingletonImageLoader.Factory {
    lateinit var startup: CycStartup

    override fun newImageLoader(context: Context): ImageLoader =
        ImageLoader
            .Builder(this)
            .crossfade(true)
            .apply {
                components {
                    // On API 28 and up, Coil's AnimatedImageDecoder uses the platform
                    // ImageDecoder. Older devices fall back to AnimatedWebPDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(AnimatedImageDecoder.Factory())
                    } else {
                        add(AnimatedWebPDecoder.Factory())
                    }
                }
            }.build()

    override fun onCreate() {
        super.onCreate()

        ApplicationHolder.setApplication(this)

        ContextInitializer.init(this)

        // This must come before the logger is chosen, because that choice reads this flag.
        DebugMode.setEnabled(false)

        LoggerHolder.setLogger(if (DebugMode.isEnabled()) DebugLogger else ReleaseLogger)
        AppBrandHolder.INSTANCE.setBrandByName("cyc")

        setValueProvider(
            object : ValueProvider {
                // Each call suspends until the store's data flow emits, then returns only that
                // first value.
                override suspend fun get() = StoreHolder.get().dataFlow().first()
            },
        )

        // This runs after the value provider is installed, so anything it starts can already use
        // it.
        startup.start()
        Aria.init(this)

        AdHelper.init(this)

        /** 友盟 */

        UMConfigure.preInit(
          /* context = */ this,
          /* appkey = */ "YOUR_UMENG_APP_KEY",
          /* channel = */ "ad",
        )
        // preInit is called before full init, with the same key and channel.
        UMConfigure.init(
          /* context = */ this,
          /* appkey = */ "YOUR_UMENG_APP_KEY",
          /* channel = */ "ad",
          /* deviceType = */ UMConfigure.DEVICE_TYPE_PHONE,
          /* pushSecret = */ "",
        )
    }
}
