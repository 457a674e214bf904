package me.prinonia.observerplus.fabricutils

import me.prinonia.observerplus.dataclasses.Vec3

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297
import net.minecraft.class_243

/**
 * Conversions between the game's vectors and the mod's own.
 */
@Environment(EnvType.CLIENT)
object MinecraftUtils {
    // The entity's feet, or its eyes when eyes is true
    fun vec3FromEntity(entity: class_1297, eyes: Boolean = false): Vec3 {
        val pos = if (eyes) entity.method_33571() else vec3dFromEntity(entity)
        return Vec3(pos.field_1352, pos.field_1351, pos.field_1350)
    }

    fun vec3dFromEntity(entity: class_1297): class_243 = entity.method_19538()

    fun vec3ToVec3d(vec: Vec3): class_243 = class_243(vec.x, vec.y, vec.z)
}
