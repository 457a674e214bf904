/*
 * Runs the free camera over the shared CameraStateHolder. toggleCamera switches the camera on or
 * off and seeds it from the player, and setFocus installs a focus provider and a mode. On each
 * tick, the mode gets the current state and a fresh focus and returns the next state; current then
 * shifts into prev before the result is stored. One ObserverSettings object is handed to the mode
 * on every compute and handleInput call, and the getters and setters at the end read or write its
 * fields directly. Nothing moves until setFocus has supplied both a provider and a mode.
 */
package me.prinonia.observerplus.managers

import me.prinonia.observerplus.CameraStateHolder
import me.prinonia.observerplus.dataclasses.CameraState
import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.InputState
import me.prinonia.observerplus.dataclasses.ObserverSettings
import me.prinonia.observerplus.interfaces.CameraMode
import me.prinonia.observerplus.interfaces.FocusProvider
import me.prinonia.observerplus.interfaces.GameAccess
import me.prinonia.observerplus.modes.OrbitMode

/**
 * Holds the settings, the focus provider and the mode, and writes each tick's result into
 * CameraStateHolder.
 */
class CameraManager(private val game: GameAccess) {
    val settings = ObserverSettings()
    private var focusProvider: FocusProvider? = null
    private var mode: CameraMode? = null
    // Whether the player may move while the camera is on
    private var controllingPlayer = false

    fun isToggled(): Boolean = CameraStateHolder.active

    fun toggleCamera() {
        val active = !CameraStateHolder.active
        if (active) {
            // Start from the player's eyes, with nothing to interpolate from
            CameraStateHolder.currentPos = game.playerPos()
            CameraStateHolder.currentRot = game.playerRot()
            CameraStateHolder.prevPos = CameraStateHolder.currentPos
            CameraStateHolder.prevRot = CameraStateHolder.currentRot
        }
        CameraStateHolder.active = active
        // The HUD is asked to hide while the camera is on and to show again once it is off.
        game.setHudVisible(!active)
        // Runs after active is stored, because updateControllingCamera reads it.
        updateControllingCamera()
    }

    fun tick() {
        // tick does not check active itself; it needs only a provider and a mode.
        val provider = focusProvider ?: return
        val mode = mode ?: return
        val current = CameraState(CameraStateHolder.currentPos, CameraStateHolder.currentRot)
        val next = mode.compute(current, provider.getFocus(), settings)
        // Prev receives the state the mode started from, so a frame can blend prev to current by
        // tick progress.
        CameraStateHolder.prevPos = current.position
        CameraStateHolder.prevRot = current.rotation
        CameraStateHolder.currentPos = next.position
        CameraStateHolder.currentRot = next.rotation
    }

    fun setFocus(provider: FocusProvider, mode: CameraMode) {
        focusProvider = provider
        this.mode = mode
    }

    fun getMode(): CameraMode? = mode
    fun getCurrentFocus(): Focus? = focusProvider?.getFocus()

    // Orbits the same focus
    fun toggleOrbit() {
        // The replaced mode is not kept here; callers must hold it to pass back to
        // toggleOrbit(previous).
        mode = OrbitMode()
    }

    // Returns to the mode used before orbiting
    fun toggleOrbit(previous: CameraMode) {
        mode = previous
    }

    fun handleInput(input: InputState) {
        mode?.handleInput(input, settings)
    }

    fun isControllingPlayer(): Boolean = controllingPlayer

    fun toggleControllingPlayer() {
        controllingPlayer = !controllingPlayer
        updateControllingCamera()
    }

    // The keys steer the camera only while it is on and the player may not move
    private fun updateControllingCamera() {
        CameraStateHolder.controllingCamera = CameraStateHolder.active && !controllingPlayer
    }

    fun getLerpFactor(): Double = settings.lerpFactor
    fun changeLerpFactor(factor: Double) {
        // Stored as given, with no range check.
        settings.lerpFactor = factor
    }

    fun usingHeadRotation(): Boolean = settings.useHeadRotation
    fun toggleUsingHeadRotation() {
        settings.useHeadRotation = !settings.useHeadRotation
    }

    fun isLookingAhead(): Boolean = settings.enableLookAhead
    fun toggleLookingAhead() {
        settings.enableLookAhead = !settings.enableLookAhead
    }

    fun getLookAheadDistance(): Double = settings.lookAheadDistance
    fun changeLookAheadDistance(distance: Double) {
        settings.lookAheadDistance = distance
    }
}
