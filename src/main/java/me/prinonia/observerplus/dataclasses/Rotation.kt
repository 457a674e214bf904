package me.prinonia.observerplus.dataclasses

/**
 * Minecraft's angles in degrees: yaw 0 faces +z, a positive pitch looks down.
 */
data class Rotation(
    val yaw: Float,
    val pitch: Float
) {
    companion object {
        val ZERO = Rotation(0f, 0f)
    }
}
