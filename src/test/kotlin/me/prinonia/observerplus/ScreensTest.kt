/*
 * Opens the mod's menus in Host's client and drives them as a player would: clicking button
 * centres, typing into fields and sending key events. It then checks the screen shown and what the
 * manager holds. Buttons are found by the start of their label, and fields and lists by type in
 * the order the screen added them. The destructuring in the tests relies on that order.
 */
package me.prinonia.observerplus

import me.prinonia.observerplus.dataclasses.Vec3
import me.prinonia.observerplus.modes.FightMode
import me.prinonia.observerplus.screens.EntityScreen
import me.prinonia.observerplus.screens.FightSelectScreen
import me.prinonia.observerplus.screens.ObserverPlusScreen
import me.prinonia.observerplus.screens.PlayerSelectScreen
import me.prinonia.observerplus.screens.PointMenuScreen
import me.prinonia.observerplus.screens.SettingsScreen
import me.prinonia.observerplus.screens.widget.PlayerListWidget
import net.minecraft.class_11905
import net.minecraft.class_11908
import net.minecraft.class_11909
import net.minecraft.class_1299
import net.minecraft.class_243
import net.minecraft.class_339
import net.minecraft.class_342
import net.minecraft.class_357
import net.minecraft.class_4185
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.Host

/** The menu opened by the key, used as a player clicks and types in it. */
class ScreensTest {
    /**
     * The screen on show; the !! fails the test outright if no screen is open.
     */
    private val screen get() = Host.client.field_1755!!

    /**
     * Keeps the order of the screen's children, which the destructuring below relies on.
     */
    private inline fun <reified T> widgets() = screen.children.filterIsInstance<T>()

    private fun click(x: Double, y: Double) = screen.method_25402(class_11909(x, y), false)

    /**
     * Clicks the widget's centre.
     */
    private fun click(widget: class_339) = click(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0)

    /**
     * first throws if no button label starts with the text.
     */
    private fun press(label: String) = click(widgets<class_4185>().first { it.field_22754.string.startsWith(label) })

    private fun label(prefix: String) = widgets<class_4185>().first { it.field_22754.string.startsWith(prefix) }.field_22754.string

    // Clicks the field, clears it with backspace and types the text
    private fun type(field: class_342, text: String) {
        click(field)
        // One key event for each character already in the field empties it.
        repeat(field.method_1882().length) { screen.method_25404(class_11908(259)) }
        // Each character goes in as its own char event, by its code.
        text.forEach { screen.method_25400(class_11905(it.code)) }
    }

    private fun openMenu() {
        Host.key(79, true)
        // Press and release, then a tick, since the menu opens during the tick.
        Host.key(79, false)
        Host.tick()
    }

    @BeforeEach
    fun setUp() = resetGame()

    @Test
    fun `the key opens the main menu, whose buttons act or open their screens`() {
        openMenu()
        assertTrue(screen is ObserverPlusScreen)
        press("Toggle Camera")
        assertTrue(CameraStateHolder.active)
        // No mode is chosen yet, so orbit only reports.
        press("Orbit Mode")
        assertEquals("You need to choose a different mode before using this", redChat())

        val screens = mapOf(
            "Static Camera" to PointMenuScreen::class, "Follow Player" to PlayerSelectScreen::class,
            "Fight Cam" to FightSelectScreen::class, "Entity" to EntityScreen::class, "Settings" to SettingsScreen::class
        )
        // For each button: it opens its screen, Back returns to the main menu, and the key event
        // sent after reopening returns there too.
        for ((button, type) in screens) {
            press(button)
            assertEquals(type, screen::class)
            press("Back")
            assertTrue(screen is ObserverPlusScreen)
            press(button)
            screen.method_25404(class_11908(256))
            assertTrue(screen is ObserverPlusScreen, "escape from $button")
        }
    }

    @Test
    fun `point camera takes the player, the target or typed coordinates`() {
        Host.player.pos = class_243(1.234, 64.0, -2.5)
        Host.client.method_1507(ObserverPlusScreen(ObserverPlusClient.controller))
        press("Static Camera")
        val (x, y, z) = widgets<class_342>()
        // The fields start from the player's position at two decimals.
        assertEquals(listOf("1.23", "64.00", "-2.50"), listOf(x, y, z).map { it.method_1882() })
        press("Use Player Position")
        // Use Player Position takes the full 1.234, not the field text.
        assertVec(Vec3(1.234, 64.0, -2.5), manager.getCurrentFocus()!!.position)

        type(x, "abc")
        press("Set Point")
        assertTrue(screen is PointMenuScreen)
        // An unparsable x keeps the screen open and leaves the focus unchanged.
        assertVec(Vec3(1.234, 64.0, -2.5), manager.getCurrentFocus()!!.position)

        type(x, "10")
        type(z, "-3.5")
        press("Set Point")
        assertTrue(screen is ObserverPlusScreen)
        // y keeps its prefilled 64.00.
        assertVec(Vec3(10.0, 64.0, -3.5), manager.getCurrentFocus()!!.position)

        press("Static Camera")
        press("Use Current Target Position")
        // The current target is the point just set, so the focus stays put.
        assertVec(Vec3(10.0, 64.0, -3.5), manager.getCurrentFocus()!!.position)
    }

    @Test
    fun `select player lists the players sorted and follows the one clicked`() {
        player("bob", 4.0, 0.0)
        player("Alice", -4.0, 0.0)
        Host.client.method_1507(ObserverPlusScreen(ObserverPlusClient.controller))
        press("Follow Player")
        // Alice comes before bob and bob before Player, so the order ignores case. A click at y +
        // 10 hits the middle of the first row.
        val list = widgets<PlayerListWidget>().single()
        // Rows of 20 from the top: Alice, bob, Player
        click(list.x + list.width / 2.0, list.y + 10.0)
        assertTrue(screen is ObserverPlusScreen)
        assertVec(Vec3(-4.0, 64.0, 0.0), manager.getCurrentFocus()!!.position)
    }

    @Test
    fun `fight camera starts only once a player is picked on each side`() {
        player("Alice", -2.0, 0.0)
        player("Bob", 2.0, 0.0)
        Host.client.method_1507(ObserverPlusScreen(ObserverPlusClient.controller))
        press("Fight Cam")
        val (left, right) = widgets<PlayerListWidget>()
        // With neither side picked, and then only the left, the fight does not start.
        press("Start Fight Cam")
        click(left.x + left.width / 2.0, left.y + 10.0)
        press("Start Fight Cam")
        assertTrue(screen is FightSelectScreen)
        assertNull(manager.getMode())

        // y + 30 is the middle of the second row, which is Bob in the right list.
        click(right.x + right.width / 2.0, right.y + 30.0)
        press("Start Fight Cam")
        assertTrue(screen is ObserverPlusScreen)
        assertTrue(manager.getMode() is FightMode)
        // Alice at -2 and Bob at 2 meet at the origin.
        assertVec(Vec3(0.0, 64.0, 0.0), manager.getCurrentFocus()!!.position)
    }

    @Test
    fun `choose entity finds the closest, the crosshair, a name or a type`() {
        mob("Zombie", class_1299.field_6051, 0.0, 2.0)
        mob("Cow", class_1299.field_6085, 6.0, 0.0)
        Host.client.method_1507(ObserverPlusScreen(ObserverPlusClient.controller))
        press("Entity")
        val (name, type) = widgets<class_342>()
        press("Closest Entity")
        // The zombie at distance 2 is closer than the cow at 6.
        assertVec(Vec3(0.0, 64.0, 2.0), manager.getCurrentFocus()!!.position)
        type(name, "cow")
        // Lower-case cow still finds the Cow.
        press("Get")
        assertVec(Vec3(6.0, 64.0, 0.0), manager.getCurrentFocus()!!.position)
        press("Entity in Crosshair")
        // The player faces +z, toward the zombie.
        assertVec(Vec3(0.0, 64.0, 2.0), manager.getCurrentFocus()!!.position)
        type(type, "cow")
        press("Get Type")
        assertVec(Vec3(6.0, 64.0, 0.0), manager.getCurrentFocus()!!.position)
        type(name, "")
        press("Get")
        // An empty name still searches, and the report has nothing after the colon.
        assertEquals("No entity found with name: ", redChat())
    }

    @Test
    fun `settings flip their toggles, relabel them and move the sliders`() {
        Host.client.method_1507(ObserverPlusScreen(ObserverPlusClient.controller))
        press("Settings")
        press("Allow Player Movement")
        assertTrue(manager.isControllingPlayer())
        assertEquals("Allow Player Movement: true", label("Allow Player Movement"))
        press("Enable Look Ahead")
        // Look ahead starts on, so one press turns it off.
        assertFalse(manager.isLookingAhead())
        assertEquals("Enable Look Ahead: false", label("Enable Look Ahead"))
        press("Use Player Head Rotation")
        assertTrue(manager.usingHeadRotation())
        assertEquals("Use Player Head Rotation: true", label("Use Player Head Rotation"))

        val (smoothness, lookAhead) = widgets<class_357>()
        // The click is offset by 4 and scaled by width - 8, which maps the fraction 0.5 to a lerp
        // factor of 0.5.
        click(smoothness.x + 4.0 + (smoothness.width - 8) * 0.5, smoothness.y + 5.0)
        assertEquals(0.5, manager.getLerpFactor(), 1e-9)
        click(lookAhead.x + 4.0 + (lookAhead.width - 8) * 0.75, lookAhead.y + 5.0)
        // Three quarters along reads 22.5, and the label shows that value with two decimals in the
        // default locale.
        assertEquals(22.5, manager.getLookAheadDistance(), 1e-9)
        assertEquals("Look Ahead Distance: %.2f".format(22.5), lookAhead.field_22754.string)
    }
}
