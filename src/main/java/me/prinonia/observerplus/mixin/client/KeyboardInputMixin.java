/*
 * Hooks class_743's method_3129 in two places, both keyed on CameraStateHolder's
 * controlling-camera flag. A redirect on the write to field_54155 stores a class_10185 with all
 * seven flags false in place of the computed value. A TAIL injection reads eight key bindings from
 * field_3902 and passes them as an InputState to the CameraManager, but only when the manager is
 * toggled. When the camera is not being controlled, the redirect writes the original value and the
 * injection does nothing.
 */
package me.prinonia.observerplus.mixin.client;

import me.prinonia.observerplus.CameraStateHolder;
import me.prinonia.observerplus.ObserverPlusClient;
import me.prinonia.observerplus.dataclasses.InputState;
import me.prinonia.observerplus.managers.CameraManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10185;
import net.minecraft.class_315;
import net.minecraft.class_743;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class KeyboardInputMixin {

    @Shadow @Final
    private class_315 field_3902;

    // forward the pressed movement keys to the camera manager while the camera is controlled
    @Inject(method = "method_3129", at = @At("TAIL"))
    private void input(
            CallbackInfo ci
    ) {
        // Both conditions must hold, the camera being controlled and the manager being toggled;
        // otherwise no InputState is built.
        if (!CameraStateHolder.INSTANCE.getControllingCamera()) return;

        CameraManager manager = ObserverPlusClient.INSTANCE.getManager();
        if (!manager.isToggled()) return;

        // Each flag comes from method_1434() on one binding in field_3902. The bindings are read
        // directly, so these values do not depend on the zeroed field_54155 written by the
        // redirect.
        boolean forward = field_3902.field_1894.method_1434();
        boolean back = field_3902.field_1881.method_1434();

        boolean left = field_3902.field_1913.method_1434();
        boolean right = field_3902.field_1849.method_1434();

        boolean jump = field_3902.field_1903.method_1434();
        boolean sneak = field_3902.field_1832.method_1434();

        boolean drop = field_3902.field_1869.method_1434();
        boolean inventory = field_3902.field_1822.method_1434();

        // The argument order must match InputState's constructor: forward, back, left, right,
        // jump, sneak, drop, inventory.
        InputState input = new InputState(forward, back, left, right, jump, sneak, drop, inventory);
        manager.handleInput(input);
    }

    // prevent the player from receiving inputs while the player controls the camera
    @Redirect(
            method = "method_3129",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/class_743;field_54155:Lnet/minecraft/class_10185;",
                    opcode = Opcodes.PUTFIELD
            )
    )
    private void observerplus$cancelPlayerInput(class_743 instance, class_10185 value) {
        // Every PUTFIELD to field_54155 inside method_3129 goes through here. While controlling,
        // the computed value is discarded and replaced by one with all seven booleans false.
        if (CameraStateHolder.INSTANCE.getControllingCamera()) instance.field_54155 = new class_10185(false, false, false, false, false, false, false);
        else instance.field_54155 = value;
    }
}
