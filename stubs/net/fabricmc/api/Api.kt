// Stand-in for Fabric Loader's API (not Fabric): the client entrypoint and the side annotation.
package net.fabricmc.api

interface ClientModInitializer {
    fun onInitializeClient()
}

enum class EnvType { CLIENT, SERVER }

annotation class Environment(val value: EnvType)
