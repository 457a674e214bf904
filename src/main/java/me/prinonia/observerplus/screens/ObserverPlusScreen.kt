/*
 * Root menu of the mod: a column of seven 200-wide buttons. Toggle Camera and Orbit Mode call the
 * controller directly and keep this screen open, while the other five open sub-screens. Each
 * sub-screen receives this screen as its parent, so its Back and close actions return here.
 */
package me.prinonia.observerplus.screens

import me.prinonia.observerplus.CameraClientController
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_4185
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class ObserverPlusScreen(
    private val controller: CameraClientController
) : class_437(class_2561.method_43470("Observer Plus")) {

    override fun method_25426() {
        val centerX = this.field_22789 / 2
        // Seven rows 24 apart span 6 * 24 + 20 = 164 pixels, so starting at height/2 - 84 places
        // the column from 84 above to 80 below the middle.
        var y = field_22790 / 2 - 84 // shift the start up a bit

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Toggle Camera")) {
                controller.toggleCamera()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Static Camera")) {
                // Throws if the client reference is null, unlike the null-safe calls that the
                // sub-screens' Back buttons use.
                field_22787!!.method_1507(PointMenuScreen(controller, this))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Orbit Mode")) {
                controller.toggleOrbit()
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Follow Player")) {
                field_22787!!.method_1507(PlayerSelectScreen(controller, this))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Fight Cam")) {
                field_22787!!.method_1507(FightSelectScreen(controller, this))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Entity")) {
                field_22787!!.method_1507(EntityScreen(controller, this))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
        y += 24

        // This is the last row, so y is not advanced after it.
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Settings")) {
                field_22787!!.method_1507(SettingsScreen(controller, this))
            }.method_46434(centerX - 100, y, 200, 20).method_46431()
        )
    }
}
