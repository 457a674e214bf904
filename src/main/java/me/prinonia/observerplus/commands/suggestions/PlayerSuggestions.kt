/*
 * Completes command arguments with player names from the client world's method_18456 list, keeping
 * names whose lowercase form starts with the typed text.
 */
package me.prinonia.observerplus.commands.suggestions

import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder

import java.util.concurrent.CompletableFuture

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

@Environment(EnvType.CLIENT)
object PlayerSuggestions {
    fun suggest(builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
        val mc = class_310.method_1551()
        // A null field_1687 or player list yields no suggestions.
        val world = mc.field_1687?: return builder.buildFuture()
        val players = world.method_18456() ?: return builder.buildFuture()

        // Case-insensitive: "al" matches Alex; empty input matches all.
        val input = builder.remaining.lowercase()
        players.map { it.method_5477().string }
            .filter { it.lowercase().startsWith(input) }
            .forEach(builder::suggest)

        return builder.buildFuture()
    }
}
