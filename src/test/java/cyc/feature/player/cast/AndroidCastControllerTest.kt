/*
 * Starts a UPnP renderer in this process and checks AndroidCastController end to end. The
 * controller must list the device by its UDN, select it and start casting, and the renderer's
 * AVTransport must then hold the sent media URL.
 */
package cyc.feature.player.cast

import cyc.core.player.waitFor
import org.cybergarage.upnp.Device
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import unnamed.CastMedia

@RunWith(RobolectricTestRunner::class)
class AndroidCastControllerTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @Test
    fun choosingAFoundDeviceCastsTheMediaToIt() {
        val tv = Device("Living room TV", "Stand-in renderer")
        tv.start()
        val cast = AndroidCastController()
        // The device list fills only after discovery, so it is polled until the renderer's UDN
        // appears.
        waitFor("the TV in the device list") { cast.devices.value.any { it.id == tv.udn } }

        cast.selectDevice(cast.devices.value.single { it.id == tv.udn })
        assertEquals("Living room TV", cast.selectedDevice.value?.name)
        cast.startCasting(CastMedia("http://127.0.0.1:8080/ep1.m3u8", "Episode 1"))
        waitFor("casting") { cast.isPlaying }

        val info = tv.getService("urn:schemas-upnp-org:service:AVTransport:1")!!.getAction("GetPositionInfo")
        // Asks the renderer itself over UPnP, so TrackURI shows what the controller actually sent.
        info.postControlAction()
        assertEquals("http://127.0.0.1:8080/ep1.m3u8", info.getArgumentValue("TrackURI"))
        cast.release()
        tv.stop()
    }
}
