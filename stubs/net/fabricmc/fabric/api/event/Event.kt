// Stand-in for Fabric API's Event (not Fabric): listeners in the order they register, and an
// invoker that calls each.
package net.fabricmc.fabric.api.event

class Event<T>(private val invokerFactory: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }

    fun invoker(): T = invokerFactory(listeners)
}
