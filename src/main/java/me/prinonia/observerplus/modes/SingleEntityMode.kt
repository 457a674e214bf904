/*
 * Follows one entity from an offset that turns with the entity's own yaw. The camera position is
 * eased toward that offset on each call. The view is eased toward either the entity or a point
 * ahead of it. handleInput adjusts the distance, yaw offset and pitch in settings, and compute
 * reads them on the next call.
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

/**
 * Camera Mode: Third-Person Camera
 * Follows a single entity in third-person perspective
 * Supports input-based orbiting, zoom, and pitch control
 */
class SingleEntityMode : CameraMode {
    /**
     * Set to the newly computed position on every compute call.
     */
    var lastPos: Vec3 = Vec3.ZERO

    override fun compute(current: CameraState, focus: Focus, settings: ObserverSettings): CameraState {
        val pos = calculatePosition(current, focus, settings)
        val rot = calculateRotation(current, focus, settings)
        lastPos = pos
        return CameraState(pos, rot)
    }

    /**
     * calculates the position of player viewpoint relative to player.
     */

    private fun calculatePosition(current: CameraState, focus: Focus, settings: ObserverSettings): Vec3 {
        // settings.angleYaw is added to the entity's yaw, so the offset swings round as the entity
        // turns.
        val yaw = Math.toRadians(focus.rotation.yaw.toDouble() + settings.angleYaw)
        val pitch = Math.toRadians(settings.anglePitch.toDouble())

        // Example: distance 4, pitch 0 and combined yaw 0 give offset (0, 0, 4). At combined yaw
        // 90 the offset is about (-4, 0, 0).
        val offsetX = -settings.distanceFromFocus * cos(pitch) * sin(yaw)
        val offsetY = settings.distanceFromFocus * sin(pitch)
        val offsetZ = settings.distanceFromFocus * cos(pitch) * cos(yaw)

        val targetPos = focus.position.add(Vec3(offsetX, offsetY, offsetZ))
        return CameraMath.lerpVec3(current.position, targetPos, settings.lerpFactor)
    }

    /**
     * calculates rotation of player viewpoint.
     */
    private fun calculateRotation(current: CameraState, focus: Focus, settings: ObserverSettings): Rotation {
        val lookAtPos = if (settings.enableLookAhead) {
            // The point lies lookAheadDistance along the entity's horizontal facing, and the pitch
            // is ignored. With angleYaw 0 it lies on the same side as the camera offset.
            val radYaw = Math.toRadians(focus.rotation.yaw.toDouble())
            focus.position.add(Vec3(
                -sin(radYaw) * settings.lookAheadDistance,
                0.0,
                cos(radYaw) * settings.lookAheadDistance
            ))
        } else {
            focus.position  // Direct tracking
        }
        // Aims from current.position, the previous camera position, not from the position just
        // computed.
        val targetRotation = CameraMath.lookAt(current.position, lookAtPos)
        val yaw = CameraMath.approachAngle(current.rotation.yaw, targetRotation.yaw, settings.lerpFactor.toFloat())
        val pitch = CameraMath.approachAngle(current.rotation.pitch, targetRotation.pitch, settings.lerpFactor.toFloat())
        return Rotation(yaw, pitch)
    }

    override fun handleInput(input: InputState, settings: ObserverSettings) {
        // Distance moves in steps of 0.5 with a floor of 1.0 and no ceiling. Yaw moves 2 degrees
        // and pitch 2 degrees within -89 to 89. Opposite keys cancel.
        if (input.forward) settings.distanceFromFocus = (settings.distanceFromFocus - 0.5).coerceAtLeast(1.0)
        if (input.back) settings.distanceFromFocus += 0.5
        if (input.left) settings.angleYaw += 2f
        if (input.right) settings.angleYaw -= 2f
        if (input.jump) settings.anglePitch = (settings.anglePitch + 2f).coerceAtMost(89f)
        if (input.sneak) settings.anglePitch = (settings.anglePitch - 2f).coerceAtLeast(-89f)
    }
}
