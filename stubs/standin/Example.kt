// Example run of the stand-in host (not part of the mod): a small world, the mod started, then each
// argument typed as a client command, followed by a few ticks and a frame.
package standin

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.exceptions.CommandSyntaxException
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_243
import net.minecraft.class_742

fun main(args: Array<String>) {
    Host.player.pos = class_243(0.0, 64.0, 0.0)
    Host.spawn(class_742(GameProfile("Steve")), 6.0, 64.0, 2.0, 90f)
    Host.spawn(class_742(GameProfile("Stella")), -4.0, 64.0, 5.0)
    Host.spawn(class_742(GameProfile("Alex")), 2.0, 64.0, -6.0, 180f)
    Host.spawn(class_1297(class_1299.field_6051, "Zombie"), 0.0, 64.0, 2.0)
    Host.spawn(class_1297(class_1299.field_6085, "Cow"), -8.0, 64.0, -3.0)

    for (line in args) {
        println("> /$line")
        val chatBefore = Host.player.messages.size
        try {
            Host.command(line)
        } catch (e: CommandSyntaxException) {
            // As the game prints a command's syntax error
            println(e.message)
            println(e.getContext())
        }
        repeat(3) { Host.tick() }
        Host.frame(1f)
        Host.player.messages.drop(chatBefore).forEach { println("chat: $it") }
        println("camera at ${Host.camera.method_19326()}, yaw %.1f, pitch %.1f".format(Host.camera.method_19330(), Host.camera.method_19329()))
    }
}
