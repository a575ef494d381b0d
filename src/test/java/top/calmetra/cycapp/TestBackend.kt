package top.calmetra.cycapp

import org.junit.rules.ExternalResource
import standin.backend.BackendStandIn
import top.calmetra.network.util.CycNet
import java.net.URI

/** The backend stand-in, started once for the test run on the port the app's settings name. */
object TestBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start(URI(CycNet.getStr(14)).port) }
}

/** Starts the backend stand-in before the app does (use as the first rule). */
class BackendRule : ExternalResource() {
    override fun before() {
        TestBackend.standIn
    }
}
