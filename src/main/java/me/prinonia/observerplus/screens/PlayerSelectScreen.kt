/*
 * Shows a player list; picking a name tells the controller to focus that player and returns to the
 * parent screen, while Back and close return without choosing.
 */
package me.prinonia.observerplus.screens

import me.prinonia.observerplus.CameraClientController
import me.prinonia.observerplus.screens.widget.PlayerListWidget
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_4185
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class PlayerSelectScreen(
    private val controller: CameraClientController,
    private val parent: class_437
) : class_437(class_2561.method_43470("Select Player")) {

    private lateinit var playerList: PlayerListWidget

    override fun method_25426() {
        val bottomPadding = 60
        // The list is given the screen height minus bottomPadding (60), and the Back button at
        // height - 28 sits inside that reserved strip.
        playerList = PlayerListWidget(field_22787!!, field_22789, field_22790 - bottomPadding, 20, 20, { playerName ->
            controller.focusPlayer(playerName)
            // Runs after focusPlayer, so the focus request is made before this screen is replaced.
            field_22787?.method_1507(parent)
        })

        playerList.refreshPlayers()
        method_37063(playerList)

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back")) {
                field_22787?.method_1507(parent)
            }.method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431()
        )
    }

    override fun method_25419() {
        field_22787?.method_1507(parent)
    }
}
