/*
 * Uses the slider's field_22753 directly, unscaled, as the lerp factor: it is shown to two
 * decimals in the label and sent to controller.changeLerpFactor from method_25344.
 */
package me.prinonia.observerplus.screens.widget

import me.prinonia.observerplus.CameraClientController
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_357

@Environment(EnvType.CLIENT)
class SmoothnessSlider(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    value: Double,
    val controller: CameraClientController
) : class_357(x, y, width, height, class_2561.method_43470("Camera Smoothness"), value) {

    init {
        // Sets the label once at construction, so it shows the starting value before any drag.
        method_25346()
    }

    override fun method_25346() {
        this.field_22754 = class_2561.method_43470("Camera Smoothness: ${"%.2f".format(this.field_22753)}")
    }

    override fun method_25344() {
        controller.changeLerpFactor(field_22753)
    }
}
