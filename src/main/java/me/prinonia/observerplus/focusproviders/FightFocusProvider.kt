/*
 * Builds a focus from two entities' feet positions, read afresh on each call. Their average
 * becomes the position, both go along as the point list, and the rotation stays zero.
 */
package me.prinonia.observerplus.focusproviders

import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.fabricutils.MinecraftUtils
import me.prinonia.observerplus.interfaces.FocusProvider

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297

/**
 * Focuses the midpoint of the two fighters; importantPoints holds p1 then p2.
 */
@Environment(EnvType.CLIENT)
class FightFocusProvider(
    private val p1: class_1297,
    private val p2: class_1297
) : FocusProvider {
    override fun getFocus(): Focus {
        val p1Pos = MinecraftUtils.vec3FromEntity(p1)
        val p2Pos = MinecraftUtils.vec3FromEntity(p2)
        // Entities at (-2, 64, 0) and (2, 64, 0) give (0, 64, 0).
        return Focus((p1Pos + p2Pos) * 0.5, Rotation.ZERO, listOf(p1Pos, p2Pos))
    }
}
