// Stand-in for Fabric API's KeyBindingHelper (not Fabric): a key binding listens to its key code
// from its creation on, so registering only hands it back.
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
    fun registerKeyBinding(keyBinding: class_304) = keyBinding
}
