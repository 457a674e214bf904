/*
 * A position and rotation plus optional important points, empty unless given.
 */
package me.prinonia.observerplus.dataclasses

data class Focus(
    val position: Vec3,
    val rotation: Rotation,
    val importantPoints: List<Vec3> = emptyList()
)
