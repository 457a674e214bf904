// Stand-in for Brigadier (a small working replacement, not Brigadier): a command tree of literals
// and typed arguments, walked a space-separated word at a time.
package com.mojang.brigadier

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import java.util.concurrent.CompletableFuture

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    // A root literal of a name already there takes the new children into its own
    fun register(command: LiteralArgumentBuilder<S>): LiteralArgumentBuilder<S> {
        root.then(command)
        return command
    }

    // Runs the command the whole input names; unknown, malformed or incomplete input throws
    fun execute(input: String, source: S): Int {
        val context = CommandContext(source)
        val node = walk(input.split(' '), input, context)
        val command = node.command ?: throw CommandSyntaxException("Unknown or incomplete command", input, input.length)
        return command.run(context)
    }

    // What may follow the last, partly typed word: matching literals and the argument's own suggestions
    fun getCompletionSuggestions(input: String, source: S): CompletableFuture<Suggestions> {
        val start = input.lastIndexOf(' ') + 1
        val context = CommandContext(source)
        val builder = SuggestionsBuilder(input, start)
        val node = try {
            walk(if (start == 0) emptyList() else input.substring(0, start - 1).split(' '), input, context)
        } catch (e: CommandSyntaxException) {
            return builder.buildFuture()
        }
        for (child in node.children) {
            if (child is LiteralArgumentBuilder && child.name.startsWith(builder.remaining)) builder.suggest(child.name)
            if (child is RequiredArgumentBuilder<S, *>) child.provider?.getSuggestions(context, builder)?.join()
        }
        return builder.buildFuture()
    }

    // Each word goes to the first child that takes it, literals before arguments
    private fun walk(words: List<String>, input: String, context: CommandContext<S>): ArgumentBuilder<S, *> {
        var node: ArgumentBuilder<S, *> = root
        var cursor = 0
        for (word in words) {
            node = node.children.sortedBy { it is RequiredArgumentBuilder<S, *> }.firstOrNull { child ->
                val value = child.parse(word) ?: return@firstOrNull false
                if (child is RequiredArgumentBuilder<S, *>) context.arguments[child.name] = value
                true
            } ?: throw CommandSyntaxException(
                if (node.children.any { it is RequiredArgumentBuilder<S, *> }) "Incorrect argument for command"
                else "Unknown or incomplete command", input, cursor
            )
            cursor += word.length + 1
        }
        return node
    }
}
