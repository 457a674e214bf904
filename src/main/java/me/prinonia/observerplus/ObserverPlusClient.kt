package me.prinonia.observerplus

import me.prinonia.observerplus.commands.ObserverPlusCommand
import me.prinonia.observerplus.handlers.KeybindHandler
import me.prinonia.observerplus.managers.CameraManager
import me.prinonia.observerplus.screens.ObserverPlusScreen

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.class_5498

@Environment(EnvType.CLIENT)
object ObserverPlusClient : ClientModInitializer {

    lateinit var manager: CameraManager

    lateinit var controller: CameraClientController

    lateinit var commands: ObserverPlusCommand
        private set

    /**
     * Order matters: the controller wraps the manager and the commands wrap the controller, and
     * the callbacks below read all three, so each is assigned before anything is registered.
     */
    override fun onInitializeClient() {
        // Build core camera manager with Fabric game access
        manager = CameraManager(FabricGameAccess())

        // Build controller and commands
        controller = CameraClientController(manager)
        commands = ObserverPlusCommand(controller)

        // Register keybinds
        KeybindHandler.register()

        // Register client-side command tree
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ ->
            commands.register(dispatcher)
        }

        // Tick loop: keybind-driven GUI + camera tick
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            // Open GUI when the keybind is pressed
            while (KeybindHandler.OPEN_GUI_KEY.method_1436()) {
                // The loop handles every press reported this tick, and each press builds a new
                // screen on the shared controller.
                client.method_1507(ObserverPlusScreen(controller))
            }

            // Only run the rest if the cam is active
            if (CameraStateHolder.active) {
                // This is reapplied on every tick while the camera is active, so a change made
                // elsewhere lasts at most one tick.
                client.field_1690.method_31043(class_5498.field_26665)

                // The manager only advances while the camera is active; no tick reaches it
                // otherwise.
                manager.tick()
            }
        }

        // Join handler, currently does nothing
        ClientPlayConnectionEvents.JOIN.register { _, _, _ ->

        }
    }
}
