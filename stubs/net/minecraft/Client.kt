// Stand-in for Minecraft's client classes (not the game): the client singleton, its options, key
// bindings, sounds, text and the text renderer, with only the members the mod and the host use.
package net.minecraft

/** MinecraftClient: holds the player, the world, the options and the screen shown. */
class class_310 {
    var field_1724: class_746? = null
    var field_1687: class_638? = null
    val field_1690 = class_315()
    val field_1772 = class_327()
    var field_1755: class_437? = null
    private val soundManager = class_1144()

    init {
        instance = this
    }

    fun method_1483() = soundManager

    // setScreen: the new screen is laid out at the scaled size of an 854x480 window
    fun method_1507(screen: class_437?) {
        field_1755 = screen
        screen?.method_25423(this, 427, 240)
    }

    companion object {
        private lateinit var instance: class_310

        fun method_1551() = instance
    }
}

/** GameOptions: the HUD flag, the perspective and the movement key bindings (GLFW key codes). */
class class_315 {
    var field_1842 = false
    private var perspective = class_5498.field_26664
    @JvmField val field_1894 = class_304("key.forward", 87, "key.categories.movement")
    @JvmField val field_1881 = class_304("key.back", 83, "key.categories.movement")
    @JvmField val field_1913 = class_304("key.left", 65, "key.categories.movement")
    @JvmField val field_1849 = class_304("key.right", 68, "key.categories.movement")
    @JvmField val field_1903 = class_304("key.jump", 32, "key.categories.movement")
    @JvmField val field_1832 = class_304("key.sneak", 340, "key.categories.movement")
    @JvmField val field_1869 = class_304("key.drop", 81, "key.categories.inventory")
    @JvmField val field_1822 = class_304("key.inventory", 69, "key.categories.inventory")

    fun method_31044() = perspective
    fun method_31043(perspective: class_5498) {
        this.perspective = perspective
    }
}

/** Perspective: first person, third person back, third person front. */
enum class class_5498 { field_26664, field_26665, field_26666 }

/** KeyBinding: held state and a count of presses not yet taken. */
class class_304(val translationKey: String, private val code: Int, val category: String) {
    private var pressed = false
    private var timesPressed = 0

    init {
        all += this
    }

    fun method_1434() = pressed

    fun method_1436(): Boolean {
        if (timesPressed == 0) return false
        timesPressed--
        return true
    }

    companion object {
        private val all = mutableListOf<class_304>()

        // For the host: a key code goes down (counted as one press) or up
        fun setKeyPressed(code: Int, pressed: Boolean) {
            for (binding in all.filter { it.code == code }) {
                if (pressed) binding.timesPressed++
                binding.pressed = pressed
            }
        }
    }
}

/** SoundManager: keeps every sound it is asked to play. */
class class_1144 {
    val played = mutableListOf<class_1109>()

    fun method_4873(sound: class_1109) {
        played += sound
    }
}

/** PositionedSoundInstance: a sound at a place. */
class class_1109(
    val event: class_3414, val category: class_3419, val volume: Float, val pitch: Float,
    val random: class_5819, val x: Double, val y: Double, val z: Double
)

/** SoundEvent */
class class_3414(val id: class_2960)

/** SoundCategory */
enum class class_3419 { MASTER, HOSTILE, PLAYERS }

/** Random, seeded */
class class_5819(seed: Long) : java.util.Random(seed) {
    companion object {
        @JvmStatic
        fun method_43049(seed: Long) = class_5819(seed)
    }
}

/** RegistryEntry holding its value directly. */
class class_6880<T>(private val value: T) {
    fun comp_349() = value
}

/** Text: a literal string with an optional formatting. */
open class class_2561(val string: String) {
    var formatting: class_124? = null

    override fun toString() = string

    companion object {
        fun method_43470(string: String) = class_5250(string)
    }
}

/** MutableText */
class class_5250(string: String) : class_2561(string) {
    fun method_27692(formatting: class_124): class_5250 {
        this.formatting = formatting
        return this
    }
}

/** Formatting: only red is used. */
enum class class_124 { field_1061 }

/** TextRenderer: a fixed-width font, 9 high and 6 wide a character. */
class class_327 {
    val field_2000 = 9

    fun method_1727(text: String) = text.length * 6
}

/** DrawContext: nothing is drawn. */
class class_332 {
    fun method_51433(renderer: class_327, text: String, x: Int, y: Int, color: Int, shadow: Boolean) {}
}
