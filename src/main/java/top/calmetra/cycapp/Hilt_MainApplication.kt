package top.calmetra.cycapp

import android.app.Application
import top.calmetra.cycapp.startup.CycStartup
import top.calmetra.network.net.CycNetwork_Factory

/**
 * The injection base class Hilt would generate for MainApplication: onCreate injects its fields
 * (the CycNetwork comes from Dagger's CycNetwork_Factory) before the subclass reads them.
 */
abstract class Hilt_MainApplication : Application() {
    override fun onCreate() {
        (this as MainApplication).startup = CycStartup(CycNetwork_Factory.newInstance())
        super.onCreate()
    }
}
