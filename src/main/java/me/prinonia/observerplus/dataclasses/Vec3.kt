/*
 * Three-coordinate double vector whose operators and methods each build a new Vec3 from the
 * receiver's fixed fields, for position and direction arithmetic.
 */
package me.prinonia.observerplus.dataclasses

import kotlin.math.sqrt

/**
 * Immutable vector; normalize leaves a zero vector at zero instead of dividing by 0.
 */
data class Vec3(
    val x: Double,
    val y: Double,
    val z: Double
) {
    operator fun plus(other: Vec3) = Vec3(x + other.x, y + other.y, z + other.z)
    operator fun minus(other: Vec3) = Vec3(x - other.x, y - other.y, z - other.z)
    operator fun times(factor: Double) = Vec3(x * factor, y * factor, z * factor)
    operator fun unaryMinus() = Vec3(-x, -y, -z)

    fun add(other: Vec3) = plus(other)
    fun dot(other: Vec3) = x * other.x + y * other.y + z * other.z
    fun cross(other: Vec3) = Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x)
    /**
     * Square root of the dot product with itself: (3, 0, 4) gives 5.
     */
    fun length() = sqrt(dot(this))

    fun normalize(): Vec3 {
        val length = length()
        // Only an exact 0.0 length is caught; any other tiny length still divides.
        return if (length == 0.0) ZERO else this * (1 / length)
    }

    companion object {
        val ZERO = Vec3(0.0, 0.0, 0.0)
    }
}
