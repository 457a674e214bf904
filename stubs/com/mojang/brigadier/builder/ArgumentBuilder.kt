// Stand-in for Brigadier's builders (a small working replacement, not Brigadier): each builder is
// also its node in the tree.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.suggestion.SuggestionProvider

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>>(val name: String) {
    val children = mutableListOf<ArgumentBuilder<S, *>>()
    var command: Command<S>? = null
        private set

    // A child of a name already there is merged into it
    fun then(argument: ArgumentBuilder<S, *>): T {
        val existing = children.firstOrNull { it.name == argument.name }
        if (existing == null) {
            children += argument
        } else {
            argument.command?.let { existing.command = it }
            argument.children.forEach { existing.then(it) }
        }
        return self()
    }

    fun executes(command: Command<S>): T {
        this.command = command
        return self()
    }

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as T

    // The value this node takes from a word, or null when it does not match
    abstract fun parse(word: String): Any?
}

class LiteralArgumentBuilder<S>(name: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>(name) {
    override fun parse(word: String) = word.takeIf { it == name }
}

class RequiredArgumentBuilder<S, T>(name: String, private val type: ArgumentType<T>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>(name) {
    var provider: SuggestionProvider<S>? = null
        private set

    fun suggests(provider: SuggestionProvider<S>): RequiredArgumentBuilder<S, T> {
        this.provider = provider
        return this
    }

    override fun parse(word: String) = type.parse(word)
}
