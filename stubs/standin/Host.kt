// Stand-in for Fabric Loader and the game's own loop (not Fabric, not the game): builds the client
// with a world and the local player, starts the mod as fabric.mod.json declares it, once a run,
// and runs ticks, frames, key presses and typed commands as the game does.
package standin

import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.suggestion.Suggestions
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.class_1297
import net.minecraft.class_243
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4184
import net.minecraft.class_5498
import net.minecraft.class_638
import net.minecraft.class_743
import net.minecraft.class_746

object Host {
    val client = class_310()
    val world = class_638(client)
    val player = class_746(world, GameProfile("Player"), class_743(client.field_1690))
    val camera = class_4184()
    val dispatcher = CommandDispatcher<FabricClientCommandSource>()
    private val source = object : FabricClientCommandSource {}

    init {
        client.field_1687 = world
        client.field_1724 = player
        world.entities += player
        // Each client entrypoint; the Kotlin adapter takes an object's INSTANCE
        val mod = javaClass.getResourceAsStream("/fabric.mod.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        for (entrypoint in mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            val type = Class.forName(entrypoint.asJsonObject["value"].asString)
            val instance = type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: type.getConstructor().newInstance()
            (instance as ClientModInitializer).onInitializeClient()
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null)
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client)
    }

    // Places an entity in the world
    fun <T : class_1297> spawn(entity: T, x: Double, y: Double, z: Double, yaw: Float = 0f): T {
        entity.pos = class_243(x, y, z)
        entity.yaw = yaw
        entity.headYaw = yaw
        world.entities += entity
        return entity
    }

    // A line typed in chat as a client command, with or without its slash
    fun command(line: String) = dispatcher.execute(line.removePrefix("/"), source)

    fun suggestions(line: String): Suggestions = dispatcher.getCompletionSuggestions(line.removePrefix("/"), source).join()

    // A key going down or up, by its GLFW key code
    fun key(code: Int, pressed: Boolean) = class_304.setKeyPressed(code, pressed)

    // A client tick: the player's input, then the end-of-tick event
    fun tick() {
        player.field_3913.method_3129()
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client)
    }

    // A frame: the camera follows the player, then the screen shown is rendered
    fun frame(tickProgress: Float) {
        val thirdPerson = client.field_1690.method_31044() != class_5498.field_26664
        camera.method_19321(world, player, thirdPerson, false, tickProgress)
        client.field_1755?.method_25394(class_332(), 0, 0, tickProgress)
    }
}
