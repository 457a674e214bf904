/*
 * Holds a camera position and rotation as read-only properties compared by value.
 */
package me.prinonia.observerplus.dataclasses

data class CameraState(
    val position: Vec3,
    val rotation: Rotation
)
