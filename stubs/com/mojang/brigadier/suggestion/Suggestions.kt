// Stand-in for Brigadier's suggestions (a small working replacement, not Brigadier).
package com.mojang.brigadier.suggestion

import com.mojang.brigadier.context.CommandContext
import java.util.concurrent.CompletableFuture

class Suggestions(val list: List<String>)

// Collects suggestions for the input from start on
class SuggestionsBuilder(input: String, start: Int) {
    val remaining = input.substring(start)
    private val result = mutableListOf<String>()

    fun suggest(text: String): SuggestionsBuilder {
        if (text != remaining) result += text
        return this
    }

    fun buildFuture(): CompletableFuture<Suggestions> = CompletableFuture.completedFuture(Suggestions(result.toList()))
}

fun interface SuggestionProvider<S> {
    fun getSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions>
}
