/*
 * Places the camera at a spherical offset from the focus, set by the distance, yaw and pitch in
 * settings. It snaps the position there with no easing, while the view is eased toward the focus.
 * compute never changes those settings. handleInput does, so the camera holds its place relative
 * to the focus until keys are pressed.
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

class StaticPointMode : CameraMode {
    override fun compute(current: CameraState, focus: Focus, settings: ObserverSettings): CameraState {
        val position = calculatePosition(focus, settings)
        val rotation = calculateRotation(current, focus, settings)
        return CameraState(position, rotation)
    }

    private fun calculatePosition(focus: Focus, settings: ObserverSettings): Vec3 {
        val distance = settings.distanceFromFocus
        val yawRadians = Math.toRadians(settings.angleYaw.toDouble())
        val pitchRadians = Math.toRadians(settings.anglePitch.toDouble())

        // Example: yaw 90, pitch 0 and distance 5 give an xOffset of 5, which puts the camera at
        // focus x minus 5.
        val xOffset = distance * cos(pitchRadians) * sin(yawRadians)
        val yOffset = distance * sin(pitchRadians)
        val zOffset = distance * cos(pitchRadians) * cos(yawRadians)

        return Vec3(
            focus.position.x - xOffset,
            focus.position.y + yOffset,
            focus.position.z - zOffset
        )
    }

    private fun calculateRotation(current: CameraState, focus: Focus, settings: ObserverSettings): Rotation {
        // Aims from current.position, the camera's previous position, not from the position
        // computed above.
        val targetRotation = CameraMath.lookAt(current.position, focus.position)
        val yaw = CameraMath.approachAngle(current.rotation.yaw, targetRotation.yaw, settings.lerpFactor.toFloat())
        val pitch = CameraMath.approachAngle(current.rotation.pitch, targetRotation.pitch, settings.lerpFactor.toFloat())
        return Rotation(yaw, pitch)
    }

    override fun handleInput(input: InputState, settings: ObserverSettings) {
        var forward = 0.0
        var strafe = 0.0
        var vertical = 0.0

        if (input.forward) forward += 1.0
        if (input.back) forward -= 1.0
        if (input.left) strafe -= 1.0
        if (input.right) strafe += 1.0
        if (input.jump) vertical += 1.0
        if (input.sneak) vertical -= 1.0

        // Each held key moves one step per call. Distance changes by 1 with a floor of 0, yaw by 2
        // degrees, and pitch by 2.5 through clampPitch. Opposite keys cancel out.
        if (forward != 0.0) settings.distanceFromFocus = (settings.distanceFromFocus - forward).coerceAtLeast(0.0)
        if (strafe != 0.0) settings.angleYaw += strafe.toFloat() * 2
        if (vertical != 0.0) settings.anglePitch = CameraMath.clampPitch(settings.anglePitch + vertical.toFloat() * 2.5f)
    }
}
