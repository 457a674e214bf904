// Stand-in for Minecraft's world, entities, camera and keyboard input (not the game): positions,
// angles and names are plain values the host sets, with only the members the mod and the host use.
package net.minecraft

import com.mojang.authlib.GameProfile
import kotlin.math.cos
import kotlin.math.sin

/** Vec3d */
class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    // lerp
    fun method_35590(to: class_243, delta: Double) = class_243(
        field_1352 + (to.field_1352 - field_1352) * delta,
        field_1351 + (to.field_1351 - field_1351) * delta,
        field_1350 + (to.field_1350 - field_1350) * delta
    )

    // squaredDistanceTo
    fun method_1025(other: class_243): Double {
        val dx = field_1352 - other.field_1352
        val dy = field_1351 - other.field_1351
        val dz = field_1350 - other.field_1350
        return dx * dx + dy * dy + dz * dz
    }

    override fun toString() = "(%.2f, %.2f, %.2f)".format(field_1352, field_1351, field_1350)
}

/** MathHelper */
object class_3532 {
    // lerpAngleDegrees: from start towards end the shorter way round
    @JvmStatic
    fun method_17821(delta: Float, start: Float, end: Float) = start + delta * method_15393(end - start)

    // wrapDegrees into [-180, 180)
    @JvmStatic
    fun method_15393(degrees: Float): Float = ((degrees % 360f) + 540f) % 360f - 180f
}

/** Identifier */
data class class_2960(val namespace: String, val path: String) {
    companion object {
        // tryParse: "path" or "namespace:path", null when a part holds a character ids may not
        fun method_12829(id: String): class_2960? {
            val namespace = id.substringBefore(':', "minecraft")
            val path = id.substringAfter(':')
            val valid = namespace.matches(Regex("[a-z0-9_.-]+")) && path.matches(Regex("[a-z0-9_./-]+"))
            return if (valid) class_2960(namespace, path) else null
        }
    }
}

/** EntityType: the size of the box and the eye height. */
class class_1299<T : class_1297>(val width: Double, val height: Double, val eyeHeight: Double) {
    companion object {
        val field_6097 = class_1299<class_1657>(0.6, 1.8, 1.62)
        val field_6051 = class_1299<class_1297>(0.6, 1.95, 1.74)
        val field_6085 = class_1299<class_1297>(0.9, 1.4, 1.3)
    }
}

/** Registry, looked up by id. */
class class_2378<T>(private val entries: Map<class_2960, T>) {
    fun method_63535(id: class_2960): T? = entries[id]
}

/** Registries: the entity types the stand-in knows. */
object class_7923 {
    val field_41177 = class_2378<class_1299<*>>(
        mapOf(
            class_2960("minecraft", "player") to class_1299.field_6097,
            class_2960("minecraft", "zombie") to class_1299.field_6051,
            class_2960("minecraft", "cow") to class_1299.field_6085
        )
    )
}

/** Entity: feet position, angles, name and type. */
open class class_1297(private val type: class_1299<*>, private val name: String) {
    var pos = class_243(0.0, 0.0, 0.0)
    var yaw = 0f
    var pitch = 0f
    var headYaw = 0f

    fun method_5477(): class_2561 = class_2561.method_43470(name)
    fun method_5864() = type
    fun method_19538() = pos
    fun method_33571() = class_243(pos.field_1352, pos.field_1351 + type.eyeHeight, pos.field_1350)
    fun method_36454() = yaw
    fun method_36455() = pitch
    fun method_5791() = headYaw
    fun method_5707(other: class_243) = pos.method_1025(other)

    // Whether the point lies in the entity's box
    fun contains(point: class_243) = Math.abs(point.field_1352 - pos.field_1352) <= type.width / 2 &&
        Math.abs(point.field_1350 - pos.field_1350) <= type.width / 2 &&
        point.field_1351 - pos.field_1351 in 0.0..type.height
}

/** PlayerEntity: its profile and the chat lines sent to it. */
open class class_1657(private val profile: GameProfile) : class_1297(class_1299.field_6097, profile.name) {
    val messages = mutableListOf<class_2561>()

    fun method_7353(message: class_2561, overlay: Boolean) {
        messages += message
    }

    fun method_7334() = profile
}

/** AbstractClientPlayerEntity: any player the client sees. */
open class class_742(profile: GameProfile) : class_1657(profile)

/** ClientPlayerEntity: the local player, with its keyboard input. */
class class_746(private val world: class_638, profile: GameProfile, @JvmField val field_3913: class_744) :
    class_742(profile) {
    // The crosshair target: the first other entity met within 3 blocks along the look, else a miss
    fun method_76762(tickDelta: Float, camera: class_1297): class_239? {
        val eye = camera.method_33571()
        val yaw = Math.toRadians(camera.method_36454().toDouble())
        val pitch = Math.toRadians(camera.method_36455().toDouble())
        for (step in 0..60) {
            val distance = step * 0.05
            val point = class_243(
                eye.field_1352 - sin(yaw) * cos(pitch) * distance,
                eye.field_1351 - sin(pitch) * distance,
                eye.field_1350 + cos(yaw) * cos(pitch) * distance
            )
            val entity = world.method_18112().firstOrNull { it !== camera && it.contains(point) }
            if (entity != null) return class_3966(entity)
        }
        return class_239(class_239.class_240.field_1333)
    }
}

/** HitResult */
open class class_239(private val type: class_240) {
    fun method_17783() = type

    enum class class_240 { field_1333, field_1332, field_1331 }
}

/** EntityHitResult */
class class_3966(private val entity: class_1297) : class_239(class_240.field_1331) {
    fun method_17782() = entity
}

/** World */
open class class_1937

/** ClientWorld: the entities present, the local player among them. */
class class_638(private val field_3729: class_310) : class_1937() {
    val entities = mutableListOf<class_1297>()

    fun method_18112(): Iterable<class_1297> = entities
    fun method_18456(): List<class_742> = entities.filterIsInstance<class_742>()

    // playSound: as in the game, only the local player's own sounds are played here
    fun method_8465(
        source: class_1297?, x: Double, y: Double, z: Double, sound: class_6880<class_3414>,
        category: class_3419, volume: Float, pitch: Float, seed: Long
    ) {
        if (source !== field_3729.field_1724) return
        field_3729.method_1483().method_4873(
            class_1109(sound.comp_349(), category, volume, pitch, class_5819.method_43049(seed), x, y, z)
        )
    }
}

/** Camera: placed at the focused entity's eyes, looking as it looks. */
open class class_4184 {
    private var field_18709 = false
    private var field_18710: class_1937? = null
    private var field_18711: class_1297? = null
    private var field_18719 = false
    private var field_47549 = 0f
    private var pos = class_243(0.0, 0.0, 0.0)
    private var yaw = 0f
    private var pitch = 0f

    // update
    fun method_19321(area: class_1937, focusedEntity: class_1297, thirdPerson: Boolean, inverseView: Boolean, tickProgress: Float) {
        field_18709 = true
        field_18710 = area
        field_18711 = focusedEntity
        field_18719 = thirdPerson
        field_47549 = tickProgress
        method_19322(focusedEntity.method_33571())
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455())
    }

    protected fun method_19325(yaw: Float, pitch: Float) {
        this.yaw = yaw
        this.pitch = pitch
    }

    protected fun method_19322(pos: class_243) {
        this.pos = pos
    }

    fun method_19326() = pos
    fun method_19330() = yaw
    fun method_19329() = pitch
}

/** PlayerInput: forward, backward, left, right, jump, sneak, sprint. */
data class class_10185(
    val forward: Boolean, val backward: Boolean, val left: Boolean, val right: Boolean,
    val jump: Boolean, val sneak: Boolean, val sprint: Boolean
)

/** Input: what the player's movement reads. */
open class class_744 {
    @JvmField
    var field_54155 = class_10185(false, false, false, false, false, false, false)

    open fun method_3129() {}
}
