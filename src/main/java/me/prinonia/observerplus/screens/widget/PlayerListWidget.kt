/*
 * Lists the names of the players in field_22740's current level, one row per name, sorted ignoring
 * case, and passes a clicked name to onSelect. refreshPlayers clears the entries first, so each
 * call replaces the list rather than adding to it. When there is no level, the list is left empty.
 * method_25322 caps the parent's width at mainWidth.
 */
package me.prinonia.observerplus.screens.widget

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4280
import kotlin.math.min

@Environment(EnvType.CLIENT)
class PlayerListWidget(
    client: class_310,
    val mainWidth: Int,
    height: Int,
    top: Int,
    itemHeight: Int,
    val onSelect: (String) -> Unit
) : class_4280<PlayerListWidget.PlayerEntry>(client, mainWidth, height, top, itemHeight) {

    fun refreshPlayers() {
        method_25339()
        val level = field_22740.field_1687 ?: return
        // Sorting on lowercase puts "alice", "Bob", "carol" in that order whatever their case.
        // Duplicate names each get their own entry.
        val names = level.method_18456()
            .map { it.method_7334().name }
            .sortedBy { it.lowercase() }

        for (name in names) {
            method_25321(PlayerEntry(name))
        }
    }

    override fun method_25322(): Int = min(super.method_25322(), mainWidth)

    inner class PlayerEntry(val name: String) : class_4280.class_4281<PlayerEntry>() {
        override fun method_25343(
            context: class_332,
            mouseX: Int,
            mouseY: Int,
            hovered: Boolean,
            deltaTicks: Float
        ) {
            // The text is offset by half of field_2000 from method_73385 and by half its width
            // from method_73388. A 50-wide name starts 25 pixels left of it, and integer division
            // turns a half of 9 into 4.
            val y = this.method_73385() - field_22740.field_1772.field_2000 / 2
            val textWidth = field_22740.field_1772.method_1727(name)
            val x = this.method_73388() - textWidth / 2
            context.method_51433(field_22740.field_1772, name, x, y, 0xFFFFFFFF.toInt(), false)
        }

        // The name goes to onSelect whatever the value of doubled, and the method returns true in
        // every case.
        override fun method_25402(click: class_11909, doubled: Boolean): Boolean {
            onSelect(name)
            return true
        }

        override fun method_37006(): class_2561? {
            return class_2561.method_43470(name)
        }
    }
}
