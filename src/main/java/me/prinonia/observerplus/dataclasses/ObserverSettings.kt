/*
 * Holds one mutable set of settings with default values that callers change in place.
 */
package me.prinonia.observerplus.dataclasses

/**
 * Equality and hashing use every property, so changing an instance kept in a hash set or map
 * changes its hash.
 */
data class ObserverSettings(
    var orbit: Boolean = false,
    var orbitSpeed: Int = 3,
    var orbitDirection: Int = -1,
    var lerpFactor: Double = 0.2,
    var distanceFromFocus: Double = 4.0,
    var angleYaw: Float = 0f,
    var anglePitch: Float = 0f,
    var userYawOffset: Float = 0f,
    var userPitchOffset: Float = 0f,
    var userMoveOffset: Vec3 = Vec3.ZERO,
    var minMoveDistance: Double = 0.1,
    var enableLookAhead: Boolean = true,
    var lookAheadDistance: Double = 2.0,
    var useHeadRotation: Boolean = false
)
