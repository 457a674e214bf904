package me.prinonia.observerplus.focusproviders

import me.prinonia.observerplus.CameraClientController
import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.fabricutils.MinecraftUtils
import me.prinonia.observerplus.interfaces.FocusProvider

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297

/**
 * Follows the entity; the setting is read on every tick, so toggling it takes effect at once.
 */
@Environment(EnvType.CLIENT)
class EntityFocusProvider(
    private val entity: class_1297,
    private val controller: CameraClientController
) : FocusProvider {
    override fun getFocus(): Focus {
        val yaw = if (controller.usingHeadRotation()) entity.method_5791() else entity.method_36454()
        return Focus(MinecraftUtils.vec3FromEntity(entity), Rotation(yaw, entity.method_36455()))
    }
}
