/*
 * Circles the focus at a set radius and advances the yaw stored in settings on every compute call.
 * It points straight at the focus with no smoothing. handleInput changes the radius, speed,
 * direction and pitch that compute reads on the next call.
 */
package me.prinonia.observerplus.modes

import me.prinonia.observerplus.dataclasses.CameraState
import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.InputState
import me.prinonia.observerplus.dataclasses.ObserverSettings
import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.interfaces.CameraMode
import me.prinonia.observerplus.utils.CameraMath
import kotlin.math.cos
import kotlin.math.sin

class OrbitMode : CameraMode {
    override fun compute(current: CameraState, focus: Focus, settings: ObserverSettings): CameraState {
        // This changes the shared settings on every call. Kotlin's % keeps the sign, so with
        // direction -1 the angle stays within (-360, 0].
        settings.angleYaw = (settings.angleYaw + settings.orbitSpeed * settings.orbitDirection) % 360
        val pos = calculatePosition(focus, settings)
        val rot = calculateRotation(pos, focus, settings)
        return CameraState(pos, rot)
    }

    private fun calculatePosition(focus: Focus, settings: ObserverSettings): Vec3 {
        val distance = settings.distanceFromFocus
        val yawRadians = Math.toRadians(settings.angleYaw.toDouble())
        val pitchRadians = Math.toRadians(settings.anglePitch.toDouble())

        // Spherical offset. Yaw 0, pitch 0 and distance 10 give (0, 0, 10), which is subtracted,
        // so the camera sits at focus z minus 10.
        val xOffset = distance * cos(pitchRadians) * sin(yawRadians)
        val yOffset = distance * sin(pitchRadians)
        val zOffset = distance * cos(pitchRadians) * cos(yawRadians)

        return Vec3(
            focus.position.x - xOffset,
            focus.position.y + yOffset,
            focus.position.z - zOffset
        )
    }

    private fun calculateRotation(pos: Vec3, focus: Focus, settings: ObserverSettings): Rotation {
        // Aims from the new position directly, so the view turns in step with the orbit.
        return CameraMath.lookAt(pos, focus.position)
    }

    override fun handleInput(input: InputState, settings: ObserverSettings) {
        var zoom = 0.0
        var strafe = 0
        var vertical = 0.0
        var dir = 0

        if (input.forward) zoom -= 1.0
        if (input.back) zoom += 1.0
        if (input.left) strafe -= 1
        if (input.right) strafe += 1
        if (input.jump) vertical += 1.0
        if (input.sneak) vertical -= 1.0
        if (input.drop) dir = -1
        if (input.inventory) dir = 1

        if (zoom != 0.0) {
            val zoomFactor = 1.08
            // Back multiplies the radius by 1.08 and forward divides by it, so 10 becomes 10.8 or
            // about 9.26. The floor is 0.5.
            settings.distanceFromFocus *= if (zoom > 0) zoomFactor else 1 / zoomFactor
            if (settings.distanceFromFocus < 0.5) settings.distanceFromFocus = 0.5
        }
        if (dir != 0) {
            // If drop and inventory are both held, inventory wins because it is checked last.
            settings.orbitDirection = dir
        }
        if (strafe != 0) {
            // Left adds one to the speed and right subtracts one, never going below zero.
            settings.orbitSpeed = (settings.orbitSpeed - strafe).coerceAtLeast(0)
        }
        if (vertical != 0.0) {
            // Jump and sneak move the pitch 2.5 degrees per call through clampPitch.
            settings.anglePitch = CameraMath.clampPitch(settings.anglePitch + vertical.toFloat() * 2.5f)
        }
    }
}
