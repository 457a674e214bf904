// Stand-in for Fabric API's connection events (not Fabric).
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_310

object ClientPlayConnectionEvents {
    val JOIN = Event<Join> { listeners -> Join { handler, sender, client -> listeners.forEach { it.onPlayReady(handler, sender, client) } } }

    // The network handler and the packet sender are not modelled: the host passes null
    fun interface Join {
        fun onPlayReady(handler: Any?, sender: Any?, client: class_310)
    }
}
