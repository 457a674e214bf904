// Stand-in for Brigadier's CommandSyntaxException (a small working replacement, not Brigadier).
package com.mojang.brigadier.exceptions

class CommandSyntaxException(val rawMessage: String, val input: String, val cursor: Int) : Exception(rawMessage) {
    // Up to ten characters before the error, as the game shows them
    fun getContext() = (if (cursor > 10) "..." else "") + input.substring(maxOf(0, cursor - 10), minOf(cursor, input.length)) + "<--[HERE]"
}
