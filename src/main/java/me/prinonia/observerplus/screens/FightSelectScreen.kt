/*
 * Lets the user pick two players from side-by-side lists, then starts the controller's fight
 * camera for that pair and returns to the parent screen. Each list's selection callback stores its
 * player and enables the start button only once the other side also has a pick.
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
class FightSelectScreen(
    private val controller: CameraClientController,
    private val parent: class_437
) : class_437(class_2561.method_43470("Fight Camera")) {

    private lateinit var list1: PlayerListWidget
    private lateinit var list2: PlayerListWidget
    private var player1: String? = null
    private var player2: String? = null
    private lateinit var startButton: class_4185

    override fun method_25426() {
        val listWidth = 150
        val listHeight = field_22790 - 100

        // These callbacks use startButton, which is assigned further down in this method, so they
        // must not fire before that assignment.
        list1 = PlayerListWidget(field_22787!!, listWidth, listHeight, 40, 20, { name ->
            player1 = name
            startButton.field_22763 = player2 != null
        })
        list2 = PlayerListWidget(field_22787!!, listWidth, listHeight, 40, 20, { name ->
            player2 = name
            startButton.field_22763 = player1 != null
        })

        // list1 starts at width/2 - 160, which is listWidth plus 10 left of center, and list2
        // starts 10 right of center.
        list1.method_48229(field_22789 / 2 - listWidth - 10, 40)
        list2.method_48229(field_22789 / 2 + 10, 40)

        list1.refreshPlayers()
        list2.refreshPlayers()

        method_37063(list1)
        method_37063(list2)

        startButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Start Fight Cam")) {
                // Copied to locals so the null check smart-casts; the button stays disabled until
                // both are set, but the check still guards the call.
                val p1 = player1
                val p2 = player2
                if (p1 != null && p2 != null) {
                    controller.fightCam(p1, p2)
                    field_22787?.method_1507(parent)
                }
            }.method_46434(field_22789 / 2 - 100, field_22790 - 50, 200, 20).method_46431()
        )
        startButton.field_22763 = false

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back")) {
                field_22787?.method_1507(parent)
            }.method_46434(field_22789 / 2 - 100, field_22790 - 25, 200, 20).method_46431()
        )
    }

    override fun method_25419() {
        field_22787?.method_1507(parent)
    }
}
