package me.prinonia.observerplus.interfaces

import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3

/**
 * What the camera manager needs from the game.
 */
interface GameAccess {
    fun playerPos(): Vec3
    fun playerRot(): Rotation
    fun setHudVisible(visible: Boolean)
}
