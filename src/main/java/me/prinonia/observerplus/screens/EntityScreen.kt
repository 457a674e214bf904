/*
 * Builds an entity picker that asks the camera controller for one of four targets: the nearest
 * entity, the entity under the crosshair, the nearest entity matching a typed name, or the nearest
 * entity matching a typed type id. The two text fields are registered only as selectable children,
 * so this screen draws them itself in render and passes key and character input to them before the
 * default handling. Only Back and close leave the screen, and both return to the parent.
 */
package me.prinonia.observerplus.screens

import me.prinonia.observerplus.CameraClientController
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_11905
import net.minecraft.class_11908
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class EntityScreen(
    private val controller: CameraClientController,
    private val parent: class_437
) : class_437(class_2561.method_43470("Choose Entity")) {

    /**
     * Assigned in init, so render and the input handlers must not run before init has built both
     * fields.
     */
    private lateinit var nameField: class_342
    private lateinit var typeField: class_342

    override fun method_25426() {
        val centerX = field_22789 / 2
        var y = field_22790 / 4
        val fieldWidth = 140
        val buttonWidth = 56
        val gap = 4
        // Centers the field-plus-button row: 140 + 4 + 56 = 200 wide, so startX is centerX - 100
        // and lines up with the 200-wide buttons above.
        val startX = centerX - (fieldWidth + gap + buttonWidth) / 2

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Closest Entity")) {
                controller.getClosestEntity()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        // Each row advances 24, which is a 20-high widget plus 4 of spacing.
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Entity in Crosshair")) {
                controller.getEntityInCrosshair()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        nameField = class_342(field_22793, startX, y, fieldWidth, 20, class_2561.method_43470("Entity Name"))
        nameField.method_1880(64)
        nameField.method_47404(class_2561.method_43470("name"))
        method_25429(nameField)

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Get")) {
                val name = nameField.method_1882()
                // The text is passed as typed, up to 64 characters, with no trimming or empty
                // check here.
                controller.getClosestEntityByName(name)
            }.method_46434(startX + fieldWidth + gap, y, buttonWidth, 20).method_46431()
        )
        y += 24

        typeField = class_342(field_22793, startX, y, fieldWidth, 20, class_2561.method_43470("Entity Type"))
        typeField.method_1880(64)
        typeField.method_47404(class_2561.method_43470("minecraft:zombie"))
        method_25429(typeField)

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Get Type")) {
                val id = typeField.method_1882()
                controller.getClosestEntityFromType(id)
            }.method_46434(startX + fieldWidth + gap, y, buttonWidth, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back")) {
                field_22787?.method_1507(parent)
            }.method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431()
        )
    }

    override fun method_25419() {
        field_22787?.method_1507(parent)
    }

    override fun method_25394(context: class_332?, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        super.method_25394(context, mouseX, mouseY, deltaTicks)
        // Drawn explicitly because the fields were added as selectable children, not as drawables.
        nameField.method_25394(context, mouseX, mouseY, deltaTicks)
        typeField.method_25394(context, mouseX, mouseY, deltaTicks)
    }

    override fun method_25404(input: class_11908): Boolean {
        // The name field sees the key first, then the type field; the screen's default handling
        // runs only when neither consumes it.
        return nameField.method_25404(input) ||
            typeField.method_25404(input) ||
            super.method_25404(input)
    }

    override fun method_25400(input: class_11905?): Boolean {
        return nameField.method_25400(input) ||
            typeField.method_25400(input) ||
            super.method_25400(input)
    }
}
