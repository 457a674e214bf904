package me.prinonia.observerplus

import com.mojang.authlib.GameProfile
import me.prinonia.observerplus.dataclasses.ObserverSettings
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.managers.CameraManager
import net.minecraft.class_124
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_243
import net.minecraft.class_742
import org.junit.jupiter.api.Assertions.assertEquals
import standin.Host
import java.lang.reflect.Modifier

/**
 * The game the host started once for all tests, put back before each test: the player alone at
 * the origin facing +z, the camera off with no focus and no mode, default settings, no screen.
 */
fun resetGame() {
    Host.world.entities.retainAll { it === Host.player }
    Host.player.pos = class_243(0.0, 64.0, 0.0)
    Host.player.yaw = 0f
    Host.player.headYaw = 0f
    Host.player.messages.clear()
    Host.client.method_1507(null)
    Host.client.method_1483().played.clear()
    val manager = ObserverPlusClient.manager
    if (CameraStateHolder.active) manager.toggleCamera()
    if (manager.isControllingPlayer()) manager.toggleControllingPlayer()
    for (name in listOf("focusProvider", "mode")) {
        CameraManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
    }
    val defaults = ObserverSettings()
    for (field in ObserverSettings::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
        field.isAccessible = true
        field.set(manager.settings, field.get(defaults))
    }
    ObserverPlusClient.controller.prevMode = null
}

val manager get() = ObserverPlusClient.manager

fun player(name: String, x: Double, z: Double, yaw: Float = 0f) = Host.spawn(class_742(GameProfile(name)), x, 64.0, z, yaw)

fun mob(name: String, type: class_1299<*>, x: Double, z: Double) = Host.spawn(class_1297(type, name), x, 64.0, z)

fun ticks(count: Int) = repeat(count) { Host.tick() }

// The last chat line, when it is red
fun redChat() = Host.player.messages.lastOrNull()?.takeIf { it.formatting == class_124.field_1061 }?.string

fun assertVec(expected: Vec3, actual: Vec3, tolerance: Double = 1e-6) =
    assertEquals(0.0, (expected - actual).length(), tolerance, "expected $expected, was $actual")
