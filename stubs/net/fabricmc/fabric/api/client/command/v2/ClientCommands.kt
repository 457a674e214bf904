// Stand-in for Fabric API's client commands (not Fabric): the registration event, the builders and
// the command source.
package net.fabricmc.fabric.api.client.command.v2

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import net.fabricmc.fabric.api.event.Event

/** The source of a client command; the mod reads nothing from it. */
interface FabricClientCommandSource

object ClientCommandManager {
    fun literal(name: String) = LiteralArgumentBuilder<FabricClientCommandSource>(name)

    fun <T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<FabricClientCommandSource, T>(name, type)
}

fun interface ClientCommandRegistrationCallback {
    // The registry access is not modelled: the host passes null
    fun register(dispatcher: CommandDispatcher<FabricClientCommandSource>, registryAccess: Any?)

    companion object {
        val EVENT = Event<ClientCommandRegistrationCallback> { listeners ->
            ClientCommandRegistrationCallback { dispatcher, access -> listeners.forEach { it.register(dispatcher, access) } }
        }
    }
}
