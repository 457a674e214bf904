/*
 * Snapshot of movement and action key flags; drop and inventory default to false when omitted.
 */
package me.prinonia.observerplus.dataclasses

data class InputState(
    val forward: Boolean,
    val back: Boolean,
    val left: Boolean,
    val right: Boolean,
    val jump: Boolean,
    val sneak: Boolean,
    val drop: Boolean = false,
    val inventory: Boolean = false
)
