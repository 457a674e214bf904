/*
 * Maps the slider's field_22753 onto a distance from 0 to 30, and uses that distance both for its
 * two-decimal label and for controller.changeLookAheadDistance in method_25344.
 */
package me.prinonia.observerplus.screens.widget

import me.prinonia.observerplus.CameraClientController
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_357

/**
 * The starting distance is divided by 30 so that scaledValue gives it back: 15.0 becomes 0.5, and
 * 0 + 30 * 0.5 = 15.0.
 */
@Environment(EnvType.CLIENT)
class LookAheadDistanceSlider(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    value: Double,
    val controller: CameraClientController
) : class_357(x, y, width, height, class_2561.method_43470("Look Ahead Distance"), value / 30) {

    private var minValue: Double = 0.0
    private val maxValue: Double = 30.0

    init {
        // Called once here so the label shows the starting distance before the slider is moved.
        method_25346()
    }

    private fun scaledValue(): Double {
        return minValue + (maxValue - minValue) * this.field_22753
    }

    override fun method_25346() {
        this.field_22754 = class_2561.method_43470("Look Ahead Distance: ${"%.2f".format(scaledValue())}")
    }

    override fun method_25344() {
        controller.changeLookAheadDistance(scaledValue())
    }
}
