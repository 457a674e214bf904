/*
 * Holds the camera state as one shared set of mutable fields: two on/off flags and the current and
 * previous position and rotation, all starting at zero.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.Rotation
import me.prinonia.observerplus.dataclasses.Vec3

/**
 * Client-side holder for camera transform state
 */
object CameraStateHolder {
    var active: Boolean = false
    var controllingCamera: Boolean = false
    
    var currentPos: Vec3 = Vec3.ZERO
    var currentRot: Rotation = Rotation.ZERO
    
    var prevPos: Vec3 = Vec3.ZERO
    var prevRot: Rotation = Rotation.ZERO
}
