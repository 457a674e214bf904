// Stand-in for Brigadier's CommandContext (a small working replacement, not Brigadier).
package com.mojang.brigadier.context

class CommandContext<S>(val source: S) {
    val arguments = mutableMapOf<String, Any>()

    // An argument by its exact name
    fun getArgument(name: String): Any =
        arguments[name] ?: throw IllegalArgumentException("No such argument '$name' exists on this command")
}
