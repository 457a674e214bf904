/*
 * Turns user commands into calls on the camera manager. Each targeting command finds a target in
 * the client world (a position, a named player, two players, the nearest entity by name or type,
 * or the crosshair hit), wraps it in a focus provider and passes it to setFocus together with the
 * matching mode. When a lookup finds nothing, it sends a message through method_7353 on field_1724
 * and does not call setFocus. Most other methods forward straight to the manager. The only state
 * kept here is prevMode, which toggleOrbit uses to hand the earlier mode back when leaving orbit.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.fabricutils.MinecraftUtils
import me.prinonia.observerplus.focusproviders.EntityFocusProvider
import me.prinonia.observerplus.focusproviders.FightFocusProvider
import me.prinonia.observerplus.focusproviders.PointFocusProvider
import me.prinonia.observerplus.interfaces.CameraMode
import me.prinonia.observerplus.managers.CameraManager
import me.prinonia.observerplus.modes.FightMode
import me.prinonia.observerplus.modes.OrbitMode
import me.prinonia.observerplus.modes.SingleEntityMode
import me.prinonia.observerplus.modes.StaticPointMode

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_124
import net.minecraft.class_1299
import net.minecraft.class_239
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3966
import net.minecraft.class_7923

@Environment(EnvType.CLIENT)
class CameraClientController(private val manager: CameraManager) {
    /**
     * This getter calls method_1551 on every access instead of caching the result, so each command
     * reads the current field_1724 and field_1687.
     */
    private val mc: class_310 get() = class_310.method_1551()
    /**
     * toggleOrbit writes this just before switching into orbit. Nothing here ever clears it, so
     * after leaving orbit it still holds the old mode.
     */
    var prevMode: CameraMode? = null

    fun pointHere() {
        // If field_1724 is null, this returns without changing the focus.
        val playerPos = MinecraftUtils.vec3FromEntity(mc.field_1724 ?: return)
        manager.setFocus(PointFocusProvider(playerPos), StaticPointMode())
    }

    fun pointAtCoords(pos: Vec3) {
        manager.setFocus(PointFocusProvider(pos), StaticPointMode())
    }

    fun pointFromTarget() {
        // Takes the current focus position, or field_1724's position when nothing is focused, and
        // makes it a new static-point focus.
        val pos = getFocusPosition()
        manager.setFocus(PointFocusProvider(pos), StaticPointMode())
    }

    fun toggleCamera() = manager.toggleCamera()

    fun toggleOrbit() {
        val mode = manager.getMode()
        // With no current mode there is nothing to store in prevMode, so the request is refused
        // with a message and the manager is not called.
        if (mode == null) {
            mc.field_1724?.method_7353(
                class_2561.method_43470("You need to choose a different mode before using this").method_27692(
                    class_124.field_1061
                ), false
            )
            return
        }

        // Leaving orbit passes the stored mode back to the manager; entering orbit saves the
        // current mode first. For example, in SingleEntityMode the first call stores it and enters
        // orbit, and the second call sees OrbitMode and hands SingleEntityMode back. If the mode
        // is already OrbitMode and nothing is stored, OrbitMode itself is stored and the
        // no-argument toggle is used.
        if (mode is OrbitMode && prevMode != null) {
            manager.toggleOrbit(prevMode!!)
        } else {
            prevMode = mode
            manager.toggleOrbit()
        }
    }

    fun focusPlayer(name: String) {
        // Picks the first player from method_18456 whose method_5477 string matches the name,
        // ignoring case. A null field_1687 also gives null here and so leads to the not-found
        // message.
        val playerToFollow = mc.field_1687?.method_18456()
            ?.firstOrNull { it.method_5477().string.equals(name, ignoreCase = true) }

        if (playerToFollow == null) {
            mc.field_1724?.method_7353(
                class_2561.method_43470("Player not found, please make sure they are in range").method_27692(class_124.field_1061),
                false
            )
            return
        }

        val focusProvider = EntityFocusProvider(playerToFollow, this)
        manager.setFocus(focusProvider, SingleEntityMode())
    }

    fun fightCam(name1: String, name2: String) {
        // A null field_1687 becomes an empty list, so both lookups fail and the message is sent.
        // If both names match the same player, ignoring case, p1 and p2 are the same object.
        val players = mc.field_1687?.method_18456() ?: emptyList()
        val p1 = players.firstOrNull { it.method_5477().string.equals(name1, ignoreCase = true) }
        val p2 = players.firstOrNull { it.method_5477().string.equals(name2, ignoreCase = true) }

        if (p1 == null || p2 == null) {
            mc.field_1724?.method_7353(
                class_2561.method_43470("One or both players not found, make sure they are in range")
                    .method_27692(class_124.field_1061),
                false
            )
            return
        }

        val focusProvider = FightFocusProvider(p1, p2)
        manager.setFocus(focusProvider, FightMode())
    }

    fun changeLerpFactor(factor: Double) = manager.changeLerpFactor(factor)

    fun toggleControllingPlayer() = manager.toggleControllingPlayer()

    fun getFocusPosition(): Vec3 {
        // Uses field_1724's position when the manager has no focus or the focus has a null
        // position. If field_1724 itself is null, it returns Vec3.ZERO even when a focus exists.
        val playerPos = MinecraftUtils.vec3FromEntity(mc.field_1724 ?: return Vec3.ZERO)
        val focusPos = manager.getCurrentFocus()?.position
        return focusPos ?: playerPos
    }

    fun isPlayerMovementAllowed(): Boolean = manager.isControllingPlayer()
    fun getLerpFactor(): Double = manager.getLerpFactor()

    fun getClosestEntityByName(name: String) {
        val world = mc.field_1687 ?: return
        val player = mc.field_1724 ?: return
        val playerPos = MinecraftUtils.vec3dFromEntity(player)

        // Scans every entity from method_18112 and keeps only the name matches, ignoring case,
        // other than field_1724. It then picks the lowest method_5707 value measured from
        // field_1724's position, and on a tie minByOrNull keeps the first one met.
        val closest = world.method_18112().asSequence()
            .filter { it !== player && it.method_5477().string.equals(name, ignoreCase = true) }
            .minByOrNull { it.method_5707(playerPos) }

        if (closest != null) {
            val focusProvider = EntityFocusProvider(closest, this)
            manager.setFocus(focusProvider, SingleEntityMode())
        } else {
            player.method_7353(
                class_2561.method_43470("No entity found with name: $name").method_27692(class_124.field_1061),
                false
            )
        }
    }

    fun getClosestEntity() {
        val world = mc.field_1687 ?: return
        val player = mc.field_1724 ?: return
        val playerPos = MinecraftUtils.vec3dFromEntity(player)

        // The same nearest-entity search without a name filter. It comes up empty only when
        // method_18112 lists no entity other than field_1724.
        val closest = world.method_18112().asSequence()
            .filter { it !== player }
            .minByOrNull { it.method_5707(playerPos) }

        if (closest != null) {
            val focusProvider = EntityFocusProvider(closest, this)
            manager.setFocus(focusProvider, SingleEntityMode())
        } else {
            player.method_7353(
                class_2561.method_43470("No entity in distance").method_27692(class_124.field_1061),
                false
            )
        }
    }

    fun getClosestEntityFromType(typeString: String) {
        // The type string is resolved before field_1687 and field_1724 are checked, so when either
        // of those is null the method returns silently, even for a string that cannot be parsed. A
        // null id or a null registry result leads to the message below.
        val id = class_2960.method_12829(typeString)
        val entityType: class_1299<*>? =
            if (id != null) class_7923.field_41177.method_63535(id) else null
        val world = mc.field_1687 ?: return
        val player = mc.field_1724 ?: return

        if (entityType == null) {
            player.method_7353(
                class_2561.method_43470("I do not understand that type").method_27692(class_124.field_1061),
                false
            )
            return
        }

        val playerPos = MinecraftUtils.vec3dFromEntity(player)
        // The local player is excluded by identity, as in getClosestEntityByName.
        val closest = world.method_18112().asSequence()
            .filter { entity -> entity !== player && entity.method_5864() == entityType }
            .minByOrNull { it.method_5707(playerPos) }

        if (closest != null) {
            val focusProvider = EntityFocusProvider(closest, this)
            manager.setFocus(focusProvider, SingleEntityMode())
        } else {
            player.method_7353(
                class_2561.method_43470("No entity in distance").method_27692(class_124.field_1061),
                false
            )
        }
    }

    fun getEntityInCrosshair() {
        val player = mc.field_1724 ?: return
        val partialTicks = 0f

        val hit = player.method_76762(partialTicks, player)
        // A focus is set only when method_17783 equals class_240.field_1331, the cast to
        // class_3966 succeeds and method_17782 is non-null. A null hit, another hit kind, a failed
        // cast or a null entity all send the same message.
        if (hit != null && hit.method_17783() == class_239.class_240.field_1331) {
            val entityHit = hit as? class_3966
            val entity = entityHit?.method_17782()
            if (entity != null) {
                val focusProvider = EntityFocusProvider(entity, this)
                manager.setFocus(focusProvider, SingleEntityMode())
                return
            } else {
                player.method_7353(
                    class_2561.method_43470("No entity in crosshair").method_27692(class_124.field_1061),
                    false
                )
                return
            }
        }
        player.method_7353(
            class_2561.method_43470("No entity in crosshair").method_27692(class_124.field_1061),
            false
        )
    }

    /**
     * The methods below pass the head-rotation and look-ahead settings straight through to the
     * manager.
     */
    fun usingHeadRotation(): Boolean = manager.usingHeadRotation()
    fun toggleUsingHeadRotation() = manager.toggleUsingHeadRotation()
    fun changeLookAheadDistance(value: Double) = manager.changeLookAheadDistance(value)
    fun getLookAheadDistance(): Double = manager.getLookAheadDistance()
    fun isLookingAhead(): Boolean = manager.isLookingAhead()
    fun toggleLookingAhead() = manager.toggleLookingAhead()
}
