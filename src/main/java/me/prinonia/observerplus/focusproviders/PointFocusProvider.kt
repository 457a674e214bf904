/*
 * Hands back the same fixed position with zero rotation on every call, so this focus never moves.
 */
package me.prinonia.observerplus.focusproviders

import me.prinonia.observerplus.dataclasses.Focus
import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.interfaces.FocusProvider

class PointFocusProvider(private val pos: Vec3) : FocusProvider {
    override fun getFocus() = Focus(pos, Rotation.ZERO)
}
