/*
 * Exercises the running client through Host by issuing commands, ticks, frames, key presses and
 * world sounds. It then reads CameraStateHolder, the manager's settings and the game objects Host
 * exposes. Each test begins from resetGame, so nothing one test sets carries into the next.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.modes.OrbitMode
import net.minecraft.class_10185
import net.minecraft.class_1299
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_3419
import net.minecraft.class_5498
import net.minecraft.class_6880
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.Host

/** While the camera is on: the tick loop and the three woven stand-in classes. */
class CameraLoopTest {
    /**
     * No input flag set: the value the player's own input should show while the camera holds the
     * player still.
     */
    private val still = class_10185(false, false, false, false, false, false, false)

    @BeforeEach
    fun setUp() = resetGame()

    @Test
    fun `each tick while on forces third person and advances the manager, and none while off`() {
        Host.command("observerplus point 10 64 -3.5")
        val off = CameraStateHolder.currentPos
        ticks(2)
        // A point focus alone does not advance the camera while it is off.
        assertEquals(off, CameraStateHolder.currentPos)
        Host.command("observerplus toggle")
        val start = CameraStateHolder.currentPos
        // A different perspective is set first, so the assertion shows that the tick itself
        // switched it.
        Host.client.field_1690.method_31043(class_5498.field_26664)
        ticks(1)
        assertEquals(class_5498.field_26665, Host.client.field_1690.method_31044())
        assertEquals(start, CameraStateHolder.prevPos)
        // Four blocks on the -z side of the point, reached in one tick.
        assertVec(Vec3(10.0, 64.0, -7.5), CameraStateHolder.currentPos)
    }

    @Test
    fun `the view lies between the previous and current camera by the tick progress`() {
        Host.frame(0.5f)
        // Before any toggle, the view sits at the player's eye height.
        assertEquals(65.62, Host.camera.method_19326().field_1351, 1e-9)
        Host.command("observerplus toggle")
        Host.command("observerplus point 10 64 -3.5")
        ticks(1)
        Host.frame(0.5f)
        val view = Host.camera.method_19326()
        // Prev is the eyes at (0, 65.62, 0) and current is (10, 64, -7.5), so half way gives (5,
        // 64.81, -3.75).
        assertVec(Vec3(5.0, 64.81, -3.75), Vec3(view.field_1352, view.field_1351, view.field_1350))
        val rotation = CameraStateHolder.currentRot
        // Prev rotation is zero here, so half a tick gives half of each current angle.
        assertEquals(rotation.yaw / 2, Host.camera.method_19330(), 1e-4f)
        assertEquals(rotation.pitch / 2, Host.camera.method_19329(), 1e-4f)
    }

    @Test
    fun `movement keys steer the mode and hold the player still, unless the player may move`() {
        player("Steve", 0.0, 10.0)
        Host.command("observerplus player Steve")
        Host.command("observerplus toggle")
        Host.key(87, true)
        Host.tick()
        // One tick with the held key pulls the distance from 4 to 3.5, and the player's input
        // stays empty.
        assertEquals(3.5, manager.settings.distanceFromFocus)
        assertEquals(still, Host.player.field_3913.field_54155)

        Host.command("observerplus orbit")
        assertTrue(manager.getMode() is OrbitMode)
        Host.key(69, true)
        Host.tick()
        // The two keys set orbitDirection to 1 and then to -1.
        assertEquals(1, manager.settings.orbitDirection)
        Host.key(69, false)
        Host.key(81, true)
        Host.tick()
        assertEquals(-1, manager.settings.orbitDirection)
        Host.key(81, false)

        Host.command("observerplus settings toggleControllingPlayer")
        val distance = manager.settings.distanceFromFocus
        Host.tick()
        // Now the held key reaches the player as forward and no longer changes the distance.
        assertEquals(still.copy(forward = true), Host.player.field_3913.field_54155)
        assertEquals(distance, manager.settings.distanceFromFocus)
        Host.key(87, false)
    }

    @Test
    fun `world sounds from any source play at their own place while on, only the player's while off`() {
        val zombie = mob("Zombie", class_1299.field_6051, 3.0, 5.0)
        val sound = class_6880(class_3414(class_2960("minecraft", "entity.zombie.ambient")))
        Host.world.method_8465(zombie, 3.0, 64.0, 5.0, sound, class_3419.HOSTILE, 1f, 1f, 7L)
        assertTrue(Host.client.method_1483().played.isEmpty())

        Host.command("observerplus toggle")
        Host.world.method_8465(zombie, 3.0, 64.0, 5.0, sound, class_3419.HOSTILE, 1f, 1f, 7L)
        val played = Host.client.method_1483().played.single()
        // While the camera is on, the zombie's sound plays at its own coordinates; while it was
        // off, the sound did not play at all.
        assertEquals(listOf(3.0, 64.0, 5.0), listOf(played.x, played.y, played.z))

        Host.command("observerplus toggle")
        Host.world.method_8465(Host.player, 0.0, 64.0, 0.0, sound, class_3419.PLAYERS, 1f, 1f, 7L)
        // Once the camera is off again, the player's own sound still plays, making two in all.
        assertEquals(2, Host.client.method_1483().played.size)
    }
}
