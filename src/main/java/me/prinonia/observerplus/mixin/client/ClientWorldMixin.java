/*
 * Intercepts class_638's method_8465 at its start. While the observer camera is active, it builds
 * a class_1109 at the given coordinates and hands it to the object returned by
 * field_3729.method_1483(), then cancels the original method. When inactive, method_8465 runs
 * unchanged. The helper playSoundAt holds the construction and playback so the injection only
 * decides which path is taken.
 */
package me.prinonia.observerplus.mixin.client;

import me.prinonia.observerplus.CameraStateHolder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_6880;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    @Shadow @Final
    private class_310 field_3729;


    @Shadow
    public abstract void method_8465(@Nullable class_1297 source, double x, double y, double z,
                                   class_6880<class_3414> sound, class_3419 category,
                                   float volume, float pitch, long seed);

    // while the observer camera is active, play world sounds directly through the sound manager instead
    @Inject(method = "method_8465", at = @At("HEAD"), cancellable = true)
    private void redirectPlayerSound(
            @Nullable class_1297 source, double x, double y, double z,
            class_6880<class_3414> sound, class_3419 category,
            float volume, float pitch, long seed,
            CallbackInfo ci
    ) {
        // On this path the source entity argument is not used, so the sound is played whichever
        // entity caused it.
        if (!CameraStateHolder.INSTANCE.getActive()) return;

        // comp_349() yields the class_3414 that the helper needs, because class_1109 takes the
        // event itself rather than the holder.
        playSoundAt(x, y, z, sound.comp_349(), category, volume, pitch, seed);
        // Cancelling at HEAD stops the original body from running, so the sound is not played a
        // second time by it.
        ci.cancel();
    }

    // create a positioned instance of the sound event and play it
    @Unique
    private void playSoundAt(
            double x, double y, double z,
            class_3414 event, class_3419 category,
            float volume, float pitch, long seed
    ) {
        // class_5819.method_43049 is given the caller's seed, so the instance's randomness comes
        // from that value rather than from a fresh one.
        class_1109 soundInstance = new class_1109(event,
                category,
                volume,
                pitch,
                class_5819.method_43049(seed),
                x,
                y,
                z);
        // Playback goes through field_3729.method_1483() and not through method_8465, so this
        // helper cannot re-enter the injection above.
        this.field_3729.method_1483().method_4873(soundInstance);
    }
}
