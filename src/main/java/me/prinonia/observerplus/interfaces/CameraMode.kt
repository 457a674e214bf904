package me.prinonia.observerplus.interfaces

import me.prinonia.observerplus.dataclasses.CameraState
import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.InputState
import me.prinonia.observerplus.dataclasses.ObserverSettings

/**
 * A way of moving the camera: compute gives the next state each tick, handleInput applies the
 * movement keys to the settings.
 */
interface CameraMode {
    fun compute(current: CameraState, focus: Focus, settings: ObserverSettings): CameraState
    fun handleInput(input: InputState, settings: ObserverSettings)
}
