package org.cybergarage.upnp

import java.util.concurrent.CopyOnWriteArraySet
import org.cybergarage.upnp.device.DeviceChangeListener

/*
 * Stand-in for CyberLink UPnP's ControlPoint (not served). There is no LAN with TVs here, so SSDP is
 * replaced by an in-process network: a started control point hears the devices that are started
 * (Device.start) and stopped, and search() answers with the started devices of the asked type.
 */
class ControlPoint {
    private val listeners = CopyOnWriteArraySet<DeviceChangeListener>()

    fun addDeviceChangeListener(listener: DeviceChangeListener) {
        listeners.add(listener)
    }

    fun start(): Boolean {
        LocalNetwork.controlPoints.add(this)
        return true
    }

    fun stop(): Boolean = LocalNetwork.controlPoints.remove(this)

    fun search(target: String) {
        LocalNetwork.devices.filter { it.deviceType == target }.forEach(::announce)
    }

    internal fun announce(device: Device) = listeners.forEach { it.deviceAdded(device) }

    internal fun leave(device: Device) = listeners.forEach { it.deviceRemoved(device) }
}

/** The devices and control points started in this process. */
internal object LocalNetwork {
    val devices = CopyOnWriteArraySet<Device>()
    val controlPoints = CopyOnWriteArraySet<ControlPoint>()
}
