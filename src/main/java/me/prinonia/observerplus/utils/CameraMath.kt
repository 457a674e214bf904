package me.prinonia.observerplus.utils

import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3
import kotlin.math.atan2
import kotlin.math.sqrt

object CameraMath {
    fun lerpVec3(from: Vec3, to: Vec3, factor: Double): Vec3 = from + (to - from) * factor

    /**
     * The rotation that looks from one point at another: yaw follows the (-sin, cos) heading,
     * pitch is positive looking down.
     */
    fun lookAt(from: Vec3, to: Vec3): Rotation {
        val dir = to - from
        val yaw = Math.toDegrees(atan2(-dir.x, dir.z))
        val pitch = Math.toDegrees(-atan2(dir.y, sqrt(dir.x * dir.x + dir.z * dir.z)))
        return Rotation(yaw.toFloat(), pitch.toFloat())
    }

    /**
     * Moves current towards target by factor of the difference, along the shorter way round the
     * circle, so 170 to -170 passes through 180 and not through 0.
     */
    fun approachAngle(current: Float, target: Float, factor: Float): Float {
        val delta = ((target - current) % 360 + 540) % 360 - 180
        return current + delta * factor
    }

    // Held to ±89 degrees so the view never points straight up or down
    fun clampPitch(pitch: Float): Float = pitch.coerceIn(-89f, 89f)
}
