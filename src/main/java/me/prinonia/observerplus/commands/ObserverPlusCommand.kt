/*
 * Builds the client-side Brigadier command tree rooted at the literal observerplus and ties each
 * leaf node to a private handler in this class. Each handler reads its typed arguments from the
 * CommandContext, using the names given when the nodes were declared, and builds a Vec3 where
 * needed. It then hands the values to the CameraClientController passed in at construction. That
 * controller is the only state the class keeps. ObserverPlusClient builds this object during
 * client init and calls register from ClientCommandRegistrationCallback, so the tree is in place
 * only after that callback fires.
 */
package me.prinonia.observerplus.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.DoubleArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import me.prinonia.observerplus.CameraClientController
import me.prinonia.observerplus.commands.suggestions.PlayerSuggestions
import me.prinonia.observerplus.dataclasses.Vec3

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource

/**
 * Holds no camera logic of its own. Every command is forwarded to the controller, and each handler
 * returns 1 whatever the controller call does, so Brigadier counts every run as one success.
 */
@Environment(EnvType.CLIENT)
class ObserverPlusCommand(val controller: CameraClientController) {

    /**
     * Adds every subcommand as a sibling child of the observerplus root in a single register call.
     * The nodes player, fight, settings, entity and their inner literals have no executes of their
     * own. Typing one of them with nothing after it stops at a node without a command, so
     * Brigadier reports an incomplete command instead of calling a handler.
     */
    fun register(dispatcher: CommandDispatcher<FabricClientCommandSource>) {
        // The point literal has an executes and two children. So /observerplus point runs on its
        // own, point currenttarget takes the literal branch, and point 1 64 -3 parses the X, Y and
        // Z doubles in order. Brigadier prefers a matching literal over an argument, so
        // currenttarget is never read as X. Only the Z node executes, so giving just X and Y is
        // incomplete.
        dispatcher.register(
            ClientCommandManager.literal("observerplus")

                    // point, point currenttarget, point <x> <y> <z>
                    .then(
                        ClientCommandManager.literal("point")
                            .executes { runPointHere() }
                            .then(ClientCommandManager.literal("currenttarget")
                                .executes { pointAtCurrentTarget() }
                            )
                            .then(
                                ClientCommandManager.argument("X", DoubleArgumentType.doubleArg())
                                    .then(
                                        ClientCommandManager.argument(
                                            "Y",
                                            DoubleArgumentType.doubleArg()
                                        )
                                            .then(
                                                ClientCommandManager.argument(
                                                    "Z",
                                                    DoubleArgumentType.doubleArg()
                                                )
                                                    .executes(::runPointAtCoords)
                                            )
                                    )

                            )
                    )
                    // toggle
                    .then(
                        ClientCommandManager.literal("toggle")
                            .executes { runToggle() }
                    )

                    // player <target>
                    .then(
                        ClientCommandManager.literal("player")
                            .then(
                                ClientCommandManager.argument("target", StringArgumentType.word())
                                    .suggests { ctx, builder ->
                                        // reuse the PlayerSuggestions helper
                                        PlayerSuggestions.suggest(builder)
                                    }
                                    .executes(::runSinglePlayer)
                            )
                    )

                    // orbit
                    .then(
                        ClientCommandManager.literal("orbit")
                            .executes { runOrbit() }
                    )

                    // fight
                    .then(
                        ClientCommandManager.literal("fight")
                            .then(
                                ClientCommandManager.argument("target1", StringArgumentType.word())
                                    .suggests { ctx, builder -> PlayerSuggestions.suggest(builder) }
                                    .then(
                                        ClientCommandManager.argument(
                                            "target2",
                                            StringArgumentType.word()
                                        )
                                            .suggests { ctx, builder ->
                                                PlayerSuggestions.suggest(
                                                    builder
                                                )
                                            }
                                            .executes(::runFightCam)
                                    )
                            )
                    )

                    // settings
                    .then(
                        ClientCommandManager.literal("settings")
                            .then(
                                ClientCommandManager.literal("smoothfactor")
                                    .then(
                                        ClientCommandManager.argument(
                                            "smoothfactor",
                                            DoubleArgumentType.doubleArg()
                                        )
                                            .executes(::runChangeSmoothFactor)
                                    )
                            )
                            .then(
                                ClientCommandManager.literal("toggleControllingPlayer")
                                    .executes { runToggleControllingPlayer() }
                            )
                            .then(
                                ClientCommandManager.literal("toggleLookAhead")
                                    .executes { runToggleLookAhead() }
                            )
                            .then(
                              ClientCommandManager.literal("lookAheadDistance")
                                  .then(
                                      ClientCommandManager.argument(
                                          "distance",
                                          DoubleArgumentType.doubleArg()
                                      )
                                          .executes(::runChangeLookAheadDistance)
                                  )
                            )
                            .then(
                                ClientCommandManager.literal("toggleHeadRotation")
                                    .executes { runToggleHeadRotation() }
                            )
                    )

                    // entity
                    .then(
                        ClientCommandManager.literal("entity")
                            .then(
                                ClientCommandManager.literal("closest")
                                    .executes { runClosestEntity() }
                            )
                            .then(
                                ClientCommandManager.literal("crosshair")
                                    .executes { runEntityInCrosshair() }
                            )
                            .then(
                                ClientCommandManager.literal("name")
                                    .then(
                                        ClientCommandManager.argument(
                                            "name",
                                            StringArgumentType.word()
                                        )
                                            .executes(::runEntityByName)
                                    )
                            )
                            .then(
                                ClientCommandManager.literal("type")
                                    .then(
                                        ClientCommandManager.argument(
                                            "type",
                                            StringArgumentType.word()
                                        )
                                            .executes(::runEntityByType)
                                    )
                            )
                    )
        )
    }

    /**
     * Zero-argument handlers take no context because their executes lambdas ignore it. They exist
     * only to call the controller and report success.
     */
    private fun runPointHere(): Int {
        controller.pointHere()
        return 1
    }

    /**
     * Called only from the Z node, so all three doubles are present when it runs. The X, Y and Z
     * keys must match the names passed to ClientCommandManager.argument, or getDouble throws for a
     * missing argument.
     */
    private fun runPointAtCoords(ctx: CommandContext<FabricClientCommandSource>): Int {
        val x = DoubleArgumentType.getDouble(ctx, "X")
        val y = DoubleArgumentType.getDouble(ctx, "Y")
        val z = DoubleArgumentType.getDouble(ctx, "Z")

        // doubleArg was declared without bounds, so negative or very large coordinates reach the
        // controller as typed. For example, point -10.5 70 200 becomes Vec3(-10.5, 70.0, 200.0).
        val pos = Vec3(x, y, z)

        controller.pointAtCoords(pos)
        return 1
    }

    /**
     * Reached through the currenttarget literal. It passes no arguments and leaves the choice of
     * target to the controller.
     */
    private fun pointAtCurrentTarget(): Int {
        controller.pointFromTarget()
        return 1
    }

    /**
     * The same toggle entry point is also reachable from the keybind-opened screen through the
     * shared controller. Toggling here changes the state that screen sees.
     */
    private fun runToggle(): Int {
        controller.toggleCamera()
        return 1
    }

    /**
     * StringArgumentType.word takes one unquoted token, so the name can hold no spaces. The
     * suggestion list only helps completion and does not restrict what may be typed.
     */
    private fun runSinglePlayer(ctx: CommandContext<FabricClientCommandSource>): Int {
        val name = StringArgumentType.getString(ctx, "target")
        controller.focusPlayer(name)
        return 1
    }

    /**
     * No argument is read. Whether orbit turns on or off depends entirely on the controller's
     * current state.
     */
    private fun runOrbit(): Int {
        controller.toggleOrbit()
        return 1
    }

    /**
     * Both names are read as typed and passed in target1, target2 order. Nothing here checks that
     * they differ or that either player exists.
     */
    private fun runFightCam(ctx: CommandContext<FabricClientCommandSource>): Int {
        val p1name = StringArgumentType.getString(ctx, "target1")
        val p2name = StringArgumentType.getString(ctx, "target2")

        controller.fightCam(p1name, p2name)
        return 1
    }

    /**
     * The smoothfactor argument has no minimum or maximum. Zero, negative or values above 1 are
     * passed to changeLerpFactor unchanged, and any range handling is left to the controller.
     */
    private fun runChangeSmoothFactor(ctx: CommandContext<FabricClientCommandSource>): Int {
        val factor = DoubleArgumentType.getDouble(ctx, "smoothfactor")
        controller.changeLerpFactor(factor)
        return 1
    }

    /**
     * Flag toggles like this one flip controller state on each call, so running the command twice
     * restores the previous setting.
     */
    private fun runToggleControllingPlayer(): Int {
        controller.toggleControllingPlayer()
        return 1
    }

    /**
     * The controller call's result is discarded. Any feedback to the player has to come from the
     * controller itself.
     */
    private fun runClosestEntity(): Int {
        controller.getClosestEntity()
        return 1
    }

    /**
     * Reads nothing from the context. What counts as the crosshair entity is decided entirely by
     * the controller.
     */
    private fun runEntityInCrosshair(): Int {
        controller.getEntityInCrosshair()
        return 1
    }

    /**
     * The name comes from a word argument with no suggestions attached, so it is matched exactly
     * as typed by whatever comparison the controller uses.
     */
    private fun runEntityByName(ctx: CommandContext<FabricClientCommandSource>): Int {
        val name = StringArgumentType.getString(ctx, "name")
        controller.getClosestEntityByName(name)
        return 1
    }

    /**
     * The type string is passed raw, for example a single token such as zombie. No lookup against
     * registered entity types happens here.
     */
    private fun runEntityByType(ctx: CommandContext<FabricClientCommandSource>): Int {
        val type = StringArgumentType.getString(ctx, "type")
        controller.getClosestEntityFromType(type)
        return 1
    }

    /**
     * Registered under settings toggleLookAhead. It flips the look-ahead flag independently of the
     * lookAheadDistance value.
     */
    private fun runToggleLookAhead(): Int {
        controller.toggleLookingAhead()
        return 1
    }

    /**
     * Like smoothfactor, the distance is an unbounded double. A value of 0 or a negative number is
     * forwarded as is.
     */
    private fun runChangeLookAheadDistance(ctx: CommandContext<FabricClientCommandSource>): Int {
        val distance = DoubleArgumentType.getDouble(ctx, "distance")
        controller.changeLookAheadDistance(distance)
        return 1
    }

    /**
     * Registered under settings toggleHeadRotation. It is the last leaf in the settings branch and
     * follows the same flip-on-each-call pattern as the other toggles.
     */
    private fun runToggleHeadRotation(): Int {
        controller.toggleUsingHeadRotation()
        return 1
    }

}
