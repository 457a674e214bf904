/*
 * Registers one key binding with Fabric and keeps it in OPEN_GUI_KEY for other code to poll.
 */
package me.prinonia.observerplus.handlers

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_304
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
object KeybindHandler {
    /**
     * lateinit: reading it before register() runs throws UninitializedPropertyAccessException.
     */
    lateinit var OPEN_GUI_KEY: class_304

    // O opens the main menu
    fun register() {
        OPEN_GUI_KEY = KeyBindingHelper.registerKeyBinding(
            class_304("key.observerplus.open_gui", GLFW.GLFW_KEY_O, "category.observerplus")
        )
    }
}
