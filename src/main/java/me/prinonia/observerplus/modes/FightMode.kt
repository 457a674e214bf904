/*
 * Frames two fighters from the side. The camera is placed on a horizontal line perpendicular to
 * the axis between the focus's first two important points, and it backs off further as they
 * separate. Its position is eased toward that spot on each call. compute runs calculatePosition
 * first because calculateRotation aims from the freshly eased position.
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

class FightMode : CameraMode {
    /**
     * Side vector chosen on the previous call; it stays null until a call has two points, and it
     * carries over between frames.
     */
    private var lastSide: Vec3? = null

    override fun compute(current: CameraState, focus: Focus, settings: ObserverSettings): CameraState {
        val pos = calculatePosition(current, focus, settings)
        val rot = calculateRotation(current, focus, settings, pos)
        return CameraState(pos, rot)
    }

    private fun calculatePosition(current: CameraState, focus: Focus, settings: ObserverSettings): Vec3 {
        // With fewer than two important points the camera keeps its current position, and the
        // rotation then aims from there.
        val p1Pos = focus.importantPoints.getOrNull(0) ?: return current.position
        val p2Pos = focus.importantPoints.getOrNull(1) ?: return current.position

        // calculate camera side based on direction between players
        val fightDir = (p1Pos - p2Pos).normalize()
        val worldUp = Vec3(0.0, 1.0, 0.0)
        // This perpendicular reverses whenever the fighters swap places, which the check below
        // counters.
        val rawSide = fightDir.cross(worldUp).normalize()

        // prevent camera flipping sides
        val side = if (lastSide == null) {
            rawSide
        } else {
            // if rawSide opposes lastSide, we have a flip
            // if so, use the negated version as the new side
            if (rawSide.dot(lastSide!!) < 0) {
                -rawSide
            } else {
                rawSide
            }
        }
        lastSide = side
        val distance = (p1Pos - p2Pos).length()
        // Example: distanceFromFocus 5 with fighters 6 apart gives 5 + 3 = 8.
        val camDistance = settings.distanceFromFocus + (distance * 0.5)
        val targetPos = focus.position + (side * camDistance) + (worldUp * 1.0)
        return CameraMath.lerpVec3(current.position, targetPos, settings.lerpFactor)
    }

    private fun calculateRotation(current: CameraState, focus: Focus, settings: ObserverSettings, pos: Vec3): Rotation {
        val targetRot = CameraMath.lookAt(pos, focus.position)
        val yaw = CameraMath.approachAngle(current.rotation.yaw, targetRot.yaw, settings.lerpFactor.toFloat())
        val pitch = CameraMath.approachAngle(current.rotation.pitch, targetRot.pitch, settings.lerpFactor.toFloat())
        return Rotation(yaw, pitch)
    }

    override fun handleInput(input: InputState, settings: ObserverSettings) {
        var forward = 0.0

        if (input.forward) forward += 1.0
        if (input.back) forward -= 1.0
        if (forward != 0.0) {
            // Forward brings the camera in by one per call and back pushes it out. Pressing both
            // cancels, and zero is the floor.
            settings.distanceFromFocus = (settings.distanceFromFocus - forward).coerceAtLeast(0.0)
        }
    }
}
