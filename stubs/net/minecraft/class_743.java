// Stand-in for Minecraft's KeyboardInput (not the game): each tick writes the held movement keys.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 field_3902;

    public class_743(class_315 options) {
        this.field_3902 = options;
    }

    // tick: sprint is not modelled
    @Override
    public void method_3129() {
        this.field_54155 = new class_10185(field_3902.field_1894.method_1434(), field_3902.field_1881.method_1434(),
                field_3902.field_1913.method_1434(), field_3902.field_1849.method_1434(),
                field_3902.field_1903.method_1434(), field_3902.field_1832.method_1434(), false);
    }
}
