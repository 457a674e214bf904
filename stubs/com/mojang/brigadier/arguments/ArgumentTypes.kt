// Stand-in for Brigadier's argument types (a small working replacement, not Brigadier).
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext

interface ArgumentType<T> {
    // The value of a word, or null when the word is not one
    fun parse(word: String): T?
}

class DoubleArgumentType private constructor() : ArgumentType<Double> {
    override fun parse(word: String) = word.takeIf { w -> w.all { it.isDigit() || it == '.' || it == '-' } }?.toDoubleOrNull()

    companion object {
        fun doubleArg() = DoubleArgumentType()

        fun getDouble(context: CommandContext<*>, name: String) = context.getArgument(name) as Double
    }
}

class StringArgumentType private constructor() : ArgumentType<String> {
    // One word of letters, digits and _ . + -
    override fun parse(word: String) = word.takeIf { it.matches(Regex("[0-9A-Za-z_.+-]+")) }

    companion object {
        fun word() = StringArgumentType()

        fun getString(context: CommandContext<*>, name: String) = context.getArgument(name) as String
    }
}
