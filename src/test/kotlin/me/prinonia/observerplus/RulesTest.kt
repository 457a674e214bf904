/*
 * Calls CameraMath and each mode's handleInput and compute directly on plain values, with no game
 * running. These tests pin the angle rules, the input bounds and the fight camera's placement.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.CameraState
import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.InputState
import me.prinonia.observerplus.dataclasses.ObserverSettings
import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.modes.FightMode
import me.prinonia.observerplus.modes.OrbitMode
import me.prinonia.observerplus.modes.SingleEntityMode
import me.prinonia.observerplus.modes.StaticPointMode
import me.prinonia.observerplus.utils.CameraMath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The rules the camera jobs rest on: the angles, each mode's input bounds, the fight side. */
class RulesTest {
    /**
     * Named flags default to false and go to InputState in its constructor's order.
     */
    private fun keys(
        forward: Boolean = false, back: Boolean = false, left: Boolean = false, right: Boolean = false,
        jump: Boolean = false, sneak: Boolean = false, drop: Boolean = false, inventory: Boolean = false
    ) = InputState(forward, back, left, right, jump, sneak, drop, inventory)

    @Test
    fun `angles turn the shorter way round and look as Minecraft does`() {
        // From 170 to -170, ((-340 % 360) + 540) % 360 - 180 gives 20, and half of that ends at
        // 180. The reverse gives -20 and ends at -180.
        assertEquals(180f, CameraMath.approachAngle(170f, -170f, 0.5f), 1e-4f)
        assertEquals(-180f, CameraMath.approachAngle(-170f, 170f, 0.5f), 1e-4f)
        // Looking along +x gives atan2(-1, 0), which is -90 degrees.
        assertEquals(-90f, CameraMath.lookAt(Vec3.ZERO, Vec3(1.0, 0.0, 0.0)).yaw, 1e-4f)
        // Dropping one for each block forward gives a 45 degree pitch, positive because the view
        // looks down.
        assertEquals(45f, CameraMath.lookAt(Vec3.ZERO, Vec3(0.0, -1.0, 1.0)).pitch, 1e-4f)
        assertEquals(-89f, CameraMath.clampPitch(-120f))
    }

    @Test
    fun `single entity input keeps the distance at least 1 and the pitch within 89`() {
        val settings = ObserverSettings(distanceFromFocus = 1.2, anglePitch = 88f)
        SingleEntityMode().handleInput(keys(forward = true, jump = true, left = true), settings)
        // Forward from 1.2 is held at 1, jump from 88 is held at 89, and left adds 2 to the yaw.
        assertEquals(1.0, settings.distanceFromFocus)
        assertEquals(89f, settings.anglePitch)
        assertEquals(2f, settings.angleYaw)
    }

    @Test
    fun `orbit input zooms by a factor down to 0_5, slows to 0 and lets inventory win over drop`() {
        val settings = ObserverSettings(distanceFromFocus = 0.52, orbitSpeed = 0)
        // With inventory and drop pressed together, the direction ends at 1. A speed of 0 goes no
        // lower, a distance of 0.52 zooms down to the floor of 0.5, and sneak leaves the pitch at
        // -2.5.
        OrbitMode().handleInput(keys(forward = true, right = true, drop = true, inventory = true, sneak = true), settings)
        assertEquals(0.5, settings.distanceFromFocus)
        assertEquals(0, settings.orbitSpeed)
        assertEquals(1, settings.orbitDirection)
        assertEquals(-2.5f, settings.anglePitch)
    }

    @Test
    fun `static point and fight input stop at the focus`() {
        val settings = ObserverSettings(distanceFromFocus = 0.5)
        StaticPointMode().handleInput(keys(forward = true), settings)
        // From 0.5, one forward step ends at exactly 0 in both modes.
        assertEquals(0.0, settings.distanceFromFocus)
        settings.distanceFromFocus = 0.5
        FightMode().handleInput(keys(forward = true), settings)
        assertEquals(0.0, settings.distanceFromFocus)
    }

    @Test
    fun `fight camera keeps its side when the fighters swap places`() {
        val mode = FightMode()
        // A lerp factor of 1 makes each compute land on its target, so one call shows the
        // placement.
        val settings = ObserverSettings(lerpFactor = 1.0)
        val start = CameraState(Vec3.ZERO, Rotation.ZERO)
        val left = Vec3(-2.0, 0.0, 0.0)
        val right = Vec3(2.0, 0.0, 0.0)
        val before = mode.compute(start, Focus(Vec3.ZERO, Rotation.ZERO, listOf(left, right)), settings)
        // The first result feeds the second call, as a tick would.
        val after = mode.compute(before, Focus(Vec3.ZERO, Rotation.ZERO, listOf(right, left)), settings)
        // The fighters are 4 apart, so four plus half of 4 puts the camera at z -6, one block up.
        assertVec(Vec3(0.0, 1.0, -6.0), before.position)
        // Swapping the point order keeps the camera on the same side.
        assertVec(before.position, after.position)
        // Fighters on one spot leave no side: the camera rises above them instead of failing
        val together = mode.compute(after, Focus(Vec3.ZERO, Rotation.ZERO, listOf(left, left)), settings)
        assertVec(Vec3(0.0, 1.0, 0.0), together.position)
    }
}
