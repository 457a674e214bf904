/*
 * Shows the camera settings: toggle buttons for player movement, look ahead and head rotation, and
 * sliders for smoothness and look-ahead distance, all started from the controller's current
 * values. Each toggle calls its controller method, then rebuilds its own label by reading the
 * state back. The sliders push their values through their own widgets. Back and method_25419 both
 * pass parent to method_1507.
 */
package me.prinonia.observerplus.screens

import me.prinonia.observerplus.CameraClientController
import me.prinonia.observerplus.screens.widget.LookAheadDistanceSlider
import me.prinonia.observerplus.screens.widget.SmoothnessSlider
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_4185
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class SettingsScreen(
    val controller: CameraClientController,
    val parent: class_437
) : class_437(class_2561.method_43470("Settings")) {

    /**
     * These are fields so that each button's click handler can relabel its own button; they are
     * set from method_37063's return value inside method_25426.
     */
    private lateinit var movementButton: class_4185
    private lateinit var lookAheadButton: class_4185
    private lateinit var useHeadRotationButton: class_4185

    override fun method_25426() {
        val centerX = this.field_22789 / 2
        var y = this.field_22790 / 4

        movementButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Allow Player Movement: ${controller.isPlayerMovementAllowed()}")) {
                controller.toggleControllingPlayer()
                // Asking isPlayerMovementAllowed again after the toggle, rather than flipping the
                // old text, keeps the label matching whatever the controller actually reports.
                movementButton.method_25355(class_2561.method_43470("Allow Player Movement: ${controller.isPlayerMovementAllowed()}"))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            SmoothnessSlider(
                centerX - 100, y, 200, 20,
                controller.getLerpFactor(),
                controller
            )
        )
        y += 24

        // The sliders use the same x and width as the buttons. Moving y by 24 after each 20-high
        // widget leaves a 4-pixel gap between rows.
        method_37063(
            LookAheadDistanceSlider(
                centerX - 100,y , 200, 20,
                controller.getLookAheadDistance(),
                controller)
        )
        y += 24

        lookAheadButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Enable Look Ahead: ${controller.isLookingAhead()}")) {
                controller.toggleLookingAhead()
                lookAheadButton.method_25355(class_2561.method_43470("Enable Look Ahead: ${controller.isLookingAhead()}"))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        useHeadRotationButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Use Player Head Rotation: ${controller.usingHeadRotation()}")) {
                controller.toggleUsingHeadRotation()
                useHeadRotationButton.method_25355(class_2561.method_43470("Use Player Head Rotation: ${controller.usingHeadRotation()}"))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back")) {
                field_22787?.method_1507(parent)
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
    }

    override fun method_25419() {
        field_22787?.method_1507(parent)
    }
}
