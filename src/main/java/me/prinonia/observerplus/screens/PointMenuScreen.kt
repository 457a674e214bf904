/*
 * Lets the user aim the camera controller at a point in one of three ways: the player's position
 * through pointHere, the current target through pointFromTarget, or typed X, Y and Z values
 * through pointAtCoords. method_25426 lays the widgets out top to bottom. The three text fields
 * start filled with controller.getFocusPosition(), shown to two decimals. Only Set Point and Back
 * pass parent to method_1507; the two preset buttons leave this screen showing.
 */
package me.prinonia.observerplus.screens

import me.prinonia.observerplus.CameraClientController
import me.prinonia.observerplus.dataclasses.Vec3
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_437
import java.util.Locale

@Environment(EnvType.CLIENT)
class PointMenuScreen(
    private val controller: CameraClientController,
    private val parent: class_437
) : class_437(class_2561.method_43470("Point Camera")) {

    /**
     * The Set Point handler reads these fields, so they must be assigned in method_25426 before
     * any click can reach that handler.
     */
    private lateinit var xField: class_342
    private lateinit var yField: class_342
    private lateinit var zField: class_342

    override fun method_25426() {
        val centerX = this.field_22789 / 2
        var y = this.field_22790 / 4

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Use Player Position")) {
                controller.pointHere()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Use Current Target Position")) {
                controller.pointFromTarget()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 30

        // The three 60-wide fields start at centerX-100, -30 and +40, so they span the same 200
        // pixels as the buttons with 10-pixel gaps: a centerX of 240 gives x values of 140, 210
        // and 280.
        xField = class_342(field_22793, centerX - 100, y, 60, 20, class_2561.method_43470("X"))
        method_37063(xField)

        yField = class_342(field_22793, centerX - 30, y, 60, 20, class_2561.method_43470("Y"))
        method_37063(yField)

        zField = class_342(field_22793, centerX + 40, y, 60, 20, class_2561.method_43470("Z"))
        method_37063(zField)

        // Locale.ROOT keeps '.' as decimal separator so toDoubleOrNull can parse it back
        val focusPos = controller.getFocusPosition()
        xField.method_1852(String.format(Locale.ROOT, "%.2f", focusPos.x))
        yField.method_1852(String.format(Locale.ROOT, "%.2f", focusPos.y))
        zField.method_1852(String.format(Locale.ROOT, "%.2f", focusPos.z))
        y += 30

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Set Point")) {
                // A field that won't parse, such as an empty one or "1,5", ends the click
                // silently: nothing reaches the controller and the screen stays open. This y
                // shadows the layout variable.
                val x = xField.method_1882().toDoubleOrNull() ?: return@method_46430
                val y = yField.method_1882().toDoubleOrNull() ?: return@method_46430
                val z = zField.method_1882().toDoubleOrNull() ?: return@method_46430
                controller.pointAtCoords(Vec3(x, y, z))
                field_22787?.method_1507(parent)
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
