package org.cybergarage.upnp.device

import org.cybergarage.upnp.Device

/* Stand-in for CyberLink UPnP's DeviceChangeListener (not served): told when a device joins or leaves. */
interface DeviceChangeListener {
    fun deviceAdded(device: Device)

    fun deviceRemoved(device: Device)
}
