/*
 * Types /observerplus commands through Host and checks what they leave in CameraStateHolder, the
 * manager and the red chat line. Most expected positions are four blocks from the focus. For a
 * point, the camera sits on its -z side; for a followed entity, it sits in front along that
 * entity's facing. A failed lookup reports a message in red and leaves the previous mode in place.
 */
package me.prinonia.observerplus

import com.mojang.brigadier.exceptions.CommandSyntaxException
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.modes.FightMode
import me.prinonia.observerplus.modes.OrbitMode
import me.prinonia.observerplus.modes.SingleEntityMode
import net.minecraft.class_1299
import net.minecraft.class_243
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.Host

/** The /observerplus commands, typed through the dispatcher the mod registered at start. */
class CommandsTest {
    @BeforeEach
    fun setUp() = resetGame()

    @Test
    fun `toggle starts the camera at the player's eyes with the HUD hidden, and restores both`() {
        // The command is accepted with the leading slash too; the other tests drop it.
        Host.command("/observerplus toggle")
        assertTrue(CameraStateHolder.active)
        assertTrue(Host.client.field_1690.field_1842)
        // The camera starts at the player's eyes, y 65.62.
        assertVec(Vec3(0.0, 65.62, 0.0), CameraStateHolder.currentPos)
        Host.command("/observerplus toggle")
        assertFalse(CameraStateHolder.active)
        assertFalse(Host.client.field_1690.field_1842)
    }

    @Test
    fun `point fixes the camera four blocks from where the player stood`() {
        Host.command("observerplus toggle")
        // With no coordinates, the point is the player's position when the command runs, so moving
        // the player afterwards changes nothing.
        Host.command("observerplus point")
        Host.player.pos = class_243(5.0, 64.0, 5.0)
        ticks(2)
        // Four blocks on the -z side of the origin, at feet height rather than eye height.
        assertVec(Vec3(0.0, 64.0, -4.0), CameraStateHolder.currentPos)
    }

    @Test
    fun `point currenttarget freezes the focus where it is`() {
        val steve = player("Steve", 6.0, 2.0)
        Host.command("observerplus player Steve")
        // currenttarget copies the current focus, Steve at (6, 64, 2), into a fixed point. Moving
        // Steve later has no effect, and the camera settles at z 2 - 4 = -2.
        Host.command("observerplus point currenttarget")
        steve.pos = class_243(20.0, 64.0, 20.0)
        Host.command("observerplus toggle")
        ticks(2)
        assertVec(Vec3(6.0, 64.0, -2.0), CameraStateHolder.currentPos)
    }

    @Test
    fun `point at coordinates, while a lone x fails to parse and changes nothing`() {
        Host.command("observerplus toggle")
        Host.command("observerplus point 10 64 -3.5")
        ticks(2)
        assertVec(Vec3(10.0, 64.0, -7.5), CameraStateHolder.currentPos)
        // A lone x is a syntax error thrown by the dispatcher, and the camera stays where it was.
        assertThrows(CommandSyntaxException::class.java) { Host.command("observerplus point 20") }
        ticks(1)
        assertVec(Vec3(10.0, 64.0, -7.5), CameraStateHolder.currentPos)
    }

    @Test
    fun `player follows the named player whatever the case, suggests names and reports an absent one`() {
        player("Steve", 6.0, 2.0, yaw = 90f)
        player("Stella", -4.0, 5.0)
        player("Alex", 2.0, -6.0)
        // Completions match the typed prefix, so Alex is left out.
        assertEquals(listOf("Steve", "Stella"), Host.suggestions("observerplus player St").list)

        // The name matches regardless of case.
        Host.command("observerplus player sTEVE")
        Host.command("observerplus toggle")
        // Forty ticks let the smoothing settle, hence the 0.01 tolerance.
        ticks(40)
        // Yaw 90 faces -x, and the camera sits four blocks that way
        assertVec(Vec3(2.0, 64.0, 2.0), CameraStateHolder.currentPos, 0.01)

        Host.command("observerplus player nobody")
        assertEquals("Player not found, please make sure they are in range", redChat())
        // The earlier follow mode stays.
        assertTrue(manager.getMode() is SingleEntityMode)
    }

    @Test
    fun `orbit turns around the focus each tick and returns to the mode before`() {
        Host.command("observerplus orbit")
        // Orbit needs a mode to return to, so with none it only reports and sets nothing.
        assertEquals("You need to choose a different mode before using this", redChat())
        assertNull(manager.getMode())

        Host.command("observerplus point 10 64 -3.5")
        // Kept so the last check can show that orbit restores this very instance.
        val point = manager.getMode()
        Host.command("observerplus orbit")
        assertTrue(manager.getMode() is OrbitMode)
        Host.command("observerplus toggle")
        ticks(1)
        val first = CameraStateHolder.currentPos
        ticks(1)
        // Two ticks have turned angleYaw to -6.
        assertEquals(-6f, manager.settings.angleYaw)
        assertTrue((first - CameraStateHolder.currentPos).length() > 0.1)
        // The camera moves more than 0.1 per tick yet stays four blocks from the point.
        assertEquals(4.0, (CameraStateHolder.currentPos - Vec3(10.0, 64.0, -3.5)).length(), 1e-6)

        Host.command("observerplus orbit")
        assertSame(point, manager.getMode())
    }

    @Test
    fun `fight sets the camera beside the two players, backing off as they part`() {
        val alice = player("Alice", -2.0, 0.0)
        val bob = player("Bob", 2.0, 0.0)
        Host.command("observerplus toggle")
        // Names match regardless of case here too.
        Host.command("observerplus fight alice BOB")
        assertTrue(manager.getMode() is FightMode)
        ticks(60)
        // Four blocks plus half the distance between them, and one up
        assertVec(Vec3(0.0, 65.0, -6.0), CameraStateHolder.currentPos, 1e-3)
        alice.pos = class_243(-6.0, 64.0, 0.0)
        bob.pos = class_243(6.0, 64.0, 0.0)
        ticks(60)
        // The players are now 12 apart, so four plus six puts the camera at z -10.
        assertVec(Vec3(0.0, 65.0, -10.0), CameraStateHolder.currentPos, 1e-3)

        Host.command("observerplus fight alice nobody")
        // One missing name is enough for the failure message.
        assertEquals("One or both players not found, make sure they are in range", redChat())
    }

    @Test
    fun `smoothfactor sets how far the camera moves each tick`() {
        player("Steve", 0.0, 10.0)
        Host.command("observerplus settings smoothfactor 0.5")
        Host.command("observerplus player Steve")
        Host.command("observerplus toggle")
        // The start is the eyes at (0, 65.62, 0), the target is four blocks in front of Steve at
        // (0, 64, 14), and a factor of 0.5 lands half way.
        ticks(1)
        // Half way from the player's eyes to four blocks in front of Steve
        assertVec(Vec3(0.0, 64.81, 7.0), CameraStateHolder.currentPos)
    }

    @Test
    fun `toggleControllingPlayer lets the player move while the camera is on`() {
        Host.command("observerplus toggle")
        assertTrue(CameraStateHolder.controllingCamera)
        Host.command("observerplus settings toggleControllingPlayer")
        assertTrue(ObserverPlusClient.controller.isPlayerMovementAllowed())
        // Allowing player movement clears controllingCamera even while the camera is on.
        assertFalse(CameraStateHolder.controllingCamera)
    }

    @Test
    fun `look ahead aims past the followed player, by the distance set, until turned off`() {
        player("Steve", 0.0, 10.0)
        Host.command("observerplus settings smoothfactor 1")
        Host.command("observerplus settings lookAheadDistance 6")
        Host.command("observerplus player Steve")
        Host.command("observerplus toggle")
        ticks(2)
        // From four blocks in front of Steve, six ahead of him lies behind the camera
        assertEquals(0f, CameraStateHolder.currentRot.yaw, 1e-3f)
        Host.command("observerplus settings toggleLookAhead")
        ticks(1)
        // With look ahead off, the camera at z 14 aims back at Steve at z 10. That -z heading may
        // read as 180 or -180, hence the absolute value.
        assertEquals(180f, Math.abs(CameraStateHolder.currentRot.yaw), 1e-3f)
    }

    @Test
    fun `toggleHeadRotation follows the head's yaw instead of the body's`() {
        player("Steve", 0.0, 10.0).headYaw = 90f
        Host.command("observerplus settings smoothfactor 1")
        Host.command("observerplus player Steve")
        Host.command("observerplus toggle")
        ticks(1)
        // With the body yaw at 0, the camera sits four blocks in front of Steve along +z.
        assertVec(Vec3(0.0, 64.0, 14.0), CameraStateHolder.currentPos)
        Host.command("observerplus settings toggleHeadRotation")
        ticks(1)
        // Following head yaw 90 instead, the camera moves to four blocks on Steve's -x side.
        assertVec(Vec3(-4.0, 64.0, 10.0), CameraStateHolder.currentPos)
    }

    @Test
    fun `entity closest follows the nearest other entity, or says there is none`() {
        Host.command("observerplus entity closest")
        // With only the player present, there is no other entity to follow.
        assertEquals("No entity in distance", redChat())
        mob("Cow", class_1299.field_6085, -8.0, -3.0)
        mob("Zombie", class_1299.field_6051, 0.0, 3.0)
        Host.command("observerplus entity closest")
        // The zombie at distance 3 wins over the cow at about 8.54.
        assertVec(Vec3(0.0, 64.0, 3.0), manager.getCurrentFocus()!!.position)
    }

    @Test
    fun `entity crosshair follows the entity the player looks at, or says there is none`() {
        mob("Zombie", class_1299.field_6051, 0.0, 2.0)
        mob("Cow", class_1299.field_6085, 0.0, -2.0)
        Host.command("observerplus entity crosshair")
        // Facing yaw 0, along +z, the crosshair finds the zombie at z 2.
        assertVec(Vec3(0.0, 64.0, 2.0), manager.getCurrentFocus()!!.position)
        Host.player.yaw = 90f
        Host.command("observerplus entity crosshair")
        // Yaw 90 faces -x, where neither mob stands.
        assertEquals("No entity in crosshair", redChat())
    }

    @Test
    fun `entity name follows the nearest of that name, or reports the name`() {
        mob("Zombie", class_1299.field_6051, 0.0, 9.0)
        mob("Zombie", class_1299.field_6051, 5.0, 0.0)
        mob("Cow", class_1299.field_6085, 1.0, 0.0)
        Host.command("observerplus entity name zombie")
        // The cow is nearer, but only the zombies match the name, whatever its case. Of those, the
        // one at distance 5 beats the one at 9.
        assertVec(Vec3(5.0, 64.0, 0.0), manager.getCurrentFocus()!!.position)
        Host.command("observerplus entity name ghost")
        assertEquals("No entity found with name: ghost", redChat())
    }

    @Test
    fun `entity type follows the nearest of that type, or says why not`() {
        mob("Walker", class_1299.field_6051, 0.0, 9.0)
        mob("Cow", class_1299.field_6085, 1.0, 0.0)
        Host.command("observerplus entity type zombie")
        // Walker is found by its type even though its name differs.
        assertVec(Vec3(0.0, 64.0, 9.0), manager.getCurrentFocus()!!.position)
        Host.command("observerplus entity type Zombie")
        // The capitalised type is not understood.
        assertEquals("I do not understand that type", redChat())
        Host.world.entities.removeIf { it.method_5477().string == "Walker" }
        Host.command("observerplus entity type zombie")
        // With Walker removed no zombie is left, and the cow does not count.
        assertEquals("No entity in distance", redChat())
    }
}
