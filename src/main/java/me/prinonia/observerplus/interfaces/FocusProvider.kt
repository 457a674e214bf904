package me.prinonia.observerplus.interfaces

import me.prinonia.observerplus.dataclasses.Focus

/**
 * The source of what the camera looks at, asked again on every tick.
 */
interface FocusProvider {
    fun getFocus(): Focus
}
