/*
 * Implements GameAccess by reading field_1724 from the instance that method_1551 returns and by
 * writing one option flag. When field_1724 is null, position and rotation fall back to zero
 * values.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.fabricutils.MinecraftUtils
import me.prinonia.observerplus.interfaces.GameAccess

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

@Environment(EnvType.CLIENT)
class FabricGameAccess : GameAccess {
    private val mc get() = class_310.method_1551()
    
    override fun playerPos(): Vec3 {
        return MinecraftUtils.vec3FromEntity(mc.field_1724 ?: return Vec3.ZERO, true)
    }
    
    override fun playerRot(): Rotation {
        val player = mc.field_1724 ?: return Rotation.ZERO
        return Rotation(player.method_36454(), player.method_36455())
    }

    override fun setHudVisible(visible: Boolean) {
        // The flag stores the opposite of visible, so setHudVisible(true) writes false.
        mc.field_1690.field_1842 = !visible
    }
}
