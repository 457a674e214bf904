// Stand-in for Minecraft's screens and widgets (not the game): they lay out and hold their
// children and take clicks, keys and typed characters; DrawContext draws nothing.
package net.minecraft

/** Click at a point of the scaled screen. */
class class_11909(val x: Double, val y: Double)

/** KeyInput: a GLFW key code. */
class class_11908(val key: Int)

/** CharInput: a typed character. */
class class_11905(val codepoint: Int)

/** Element: what a screen hands input to; Drawable's render is folded in. */
interface class_364 {
    fun method_25402(click: class_11909, doubled: Boolean) = false
    fun method_25404(input: class_11908) = false
    fun method_25400(input: class_11905?) = false
    fun method_25405(x: Double, y: Double) = false
    fun method_25365(focused: Boolean) {}
    fun method_25394(context: class_332?, mouseX: Int, mouseY: Int, deltaTicks: Float) {}
}

/** ClickableWidget: a box with a message, clicked only while active. */
abstract class class_339(var x: Int, var y: Int, val width: Int, val height: Int, var field_22754: class_2561) : class_364 {
    var field_22763 = true

    fun method_25355(message: class_2561) {
        field_22754 = message
    }

    override fun method_25405(x: Double, y: Double) =
        x >= this.x && y >= this.y && x < this.x + width && y < this.y + height

    override fun method_25402(click: class_11909, doubled: Boolean): Boolean {
        if (!field_22763 || !method_25405(click.x, click.y)) return false
        onClick(click)
        return true
    }

    protected open fun onClick(click: class_11909) {}
}

/** ButtonWidget, made through its builder. */
class class_4185 private constructor(x: Int, y: Int, width: Int, height: Int, message: class_2561, private val onPress: (class_4185) -> Unit) :
    class_339(x, y, width, height, message) {
    override fun onClick(click: class_11909) = onPress(this)

    class class_7840(private val message: class_2561, private val onPress: (class_4185) -> Unit) {
        private var dimensions = intArrayOf(0, 0, 150, 20)

        fun method_46434(x: Int, y: Int, width: Int, height: Int): class_7840 {
            dimensions = intArrayOf(x, y, width, height)
            return this
        }

        fun method_46431() = class_4185(dimensions[0], dimensions[1], dimensions[2], dimensions[3], message, onPress)
    }

    companion object {
        fun method_46430(message: class_2561, onPress: (class_4185) -> Unit) = class_7840(message, onPress)
    }
}

/** TextFieldWidget: keys and characters reach it only while it has the focus. */
class class_342(renderer: class_327, x: Int, y: Int, width: Int, height: Int, message: class_2561) :
    class_339(x, y, width, height, message) {
    private var text = ""
    private var maxLength = 32
    private var focused = false
    var placeholder: class_2561? = null

    fun method_1880(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun method_47404(placeholder: class_2561) {
        this.placeholder = placeholder
    }

    fun method_1882() = text

    fun method_1852(text: String) {
        this.text = text.take(maxLength)
    }

    override fun method_25365(focused: Boolean) {
        this.focused = focused
    }

    override fun method_25400(input: class_11905?): Boolean {
        if (!focused || input == null) return false
        if (text.length < maxLength) text += Character.toString(input.codepoint)
        return true
    }

    // Backspace removes the last character
    override fun method_25404(input: class_11908): Boolean {
        if (!focused || input.key != 259) return false
        text = text.dropLast(1)
        return true
    }
}

/** SliderWidget: a click sets the value from where it lands, 0 at the left end and 1 at the right. */
abstract class class_357(x: Int, y: Int, width: Int, height: Int, message: class_2561, protected var field_22753: Double) :
    class_339(x, y, width, height, message) {
    protected abstract fun method_25346()
    protected abstract fun method_25344()

    override fun onClick(click: class_11909) {
        val value = ((click.x - (x + 4)) / (width - 8)).coerceIn(0.0, 1.0)
        if (value != field_22753) {
            field_22753 = value
            method_25344()
        }
        method_25346()
    }
}

/** AlwaysSelectedEntryListWidget: one row an entry from the top, centred, each row as wide as the row width. */
abstract class class_4280<E : class_4280.class_4281<E>>(val field_22740: class_310, width: Int, height: Int, y: Int, private val itemHeight: Int) :
    class_339(0, y, width, height, class_2561.method_43470("")) {
    private val entries = mutableListOf<E>()

    fun method_25339() = entries.clear()

    fun method_25321(entry: E): Int {
        entry.list = this
        entries += entry
        return entries.size - 1
    }

    open fun method_25322() = 220

    fun method_48229(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    override fun onClick(click: class_11909) {
        val entry = entries.getOrNull(((click.y - y) / itemHeight).toInt()) ?: return
        if (Math.abs(click.x - entry.method_73388()) <= method_25322() / 2) entry.method_25402(click, false)
    }

    override fun method_25394(context: class_332?, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        val drawContext = context ?: return
        for (entry in entries) entry.method_25343(drawContext, mouseX, mouseY, false, deltaTicks)
    }

    abstract class class_4281<E : class_4281<E>> : class_364 {
        lateinit var list: class_4280<*>

        fun method_73388() = list.x + list.width / 2
        fun method_73385() = list.y + list.entries.indexOf(this) * list.itemHeight + list.itemHeight / 2

        abstract fun method_25343(context: class_332, mouseX: Int, mouseY: Int, hovered: Boolean, deltaTicks: Float)
        abstract fun method_37006(): class_2561?
    }
}

/** Screen: laid out anew each time it is shown; clicks go to the child under the pointer, which takes the focus. */
abstract class class_437(val title: class_2561) : class_364 {
    var field_22787: class_310? = null
    var field_22789 = 0
    var field_22790 = 0
    lateinit var field_22793: class_327
    val children = mutableListOf<class_364>()
    private val drawables = mutableListOf<class_364>()
    private var focused: class_364? = null

    // init(client, width, height)
    fun method_25423(client: class_310, width: Int, height: Int) {
        field_22787 = client
        field_22793 = client.field_1772
        field_22789 = width
        field_22790 = height
        children.clear()
        drawables.clear()
        focused = null
        method_25426()
    }

    protected open fun method_25426() {}

    fun <T : class_364> method_37063(child: T): T {
        drawables += child
        return method_25429(child)
    }

    fun <T : class_364> method_25429(child: T): T {
        children += child
        return child
    }

    open fun method_25419() {
        field_22787?.method_1507(null)
    }

    override fun method_25394(context: class_332?, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        for (drawable in drawables) drawable.method_25394(context, mouseX, mouseY, deltaTicks)
    }

    override fun method_25402(click: class_11909, doubled: Boolean): Boolean {
        val child = children.firstOrNull { it.method_25405(click.x, click.y) } ?: return false
        focused?.method_25365(false)
        focused = child
        child.method_25365(true)
        return child.method_25402(click, doubled)
    }

    // Escape closes the screen; other keys go to the focused child
    override fun method_25404(input: class_11908): Boolean {
        if (input.key == 256) {
            method_25419()
            return true
        }
        return focused?.method_25404(input) ?: false
    }

    override fun method_25400(input: class_11905?) = focused?.method_25400(input) ?: false
}
