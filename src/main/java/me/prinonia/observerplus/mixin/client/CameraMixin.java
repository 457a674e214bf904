/*
 * Hooks the end of class_4184's method_19321 so that, while CameraStateHolder reports the observer
 * camera as active, the camera's position and angles are overwritten by values taken from
 * CameraStateHolder. The holder supplies a previous and a current position and rotation. Both
 * pairs are combined using the frame's tickProgress, so the holder must have all four values
 * filled whenever it is active. When inactive, the original method's result is left as it is.
 */
package me.prinonia.observerplus.mixin.client;

import me.prinonia.observerplus.CameraStateHolder;
import me.prinonia.observerplus.dataclasses.Rotation;
import me.prinonia.observerplus.fabricutils.MinecraftUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    private boolean field_18709;
    @Shadow
    private class_1937 field_18710;
    @Shadow
    private class_1297 field_18711;
    @Shadow
    private boolean field_18719;
    @Shadow
    private float field_47549;
    @Shadow
    protected abstract void method_19325(float yaw, float pitch);
    @Shadow
    protected abstract void method_19322(class_243 pos);

    // while the observer camera is active, place the camera at the interpolated observer position and rotation
    @Inject(method = "method_19321", at = @At("TAIL"), cancellable = true)
    private void changeCameraPosition(
            class_1937 area,
            class_1297 focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickProgress,
            CallbackInfo ci
    ) {
        // When inactive, the injection returns without touching the camera, so the values that
        // method_19321 itself set stay in place.
        if (!CameraStateHolder.INSTANCE.getActive()) return;

        // The shadowed fields are refilled from this call's arguments, with field_18709 forced to
        // true, before the position and rotation are applied.
        this.field_18709 = true;
        this.field_18710 = area;
        this.field_18711 = focusedEntity;
        this.field_18719 = thirdPerson;
        this.field_47549 = tickProgress;
        // The stored positions are converted by MinecraftUtils.vec3ToVec3d into class_243 so that
        // method_35590 can combine the previous and current values using tickProgress.
        class_243 prevPos = MinecraftUtils.INSTANCE.vec3ToVec3d(CameraStateHolder.INSTANCE.getPrevPos());
        class_243 currentPos = MinecraftUtils.INSTANCE.vec3ToVec3d(CameraStateHolder.INSTANCE.getCurrentPos());
        class_243 lerpedPos = prevPos.method_35590(currentPos, tickProgress);
        method_19322(lerpedPos);
        
        Rotation prevRot = CameraStateHolder.INSTANCE.getPrevRot();
        Rotation currentRot = CameraStateHolder.INSTANCE.getCurrentRot();
        // Yaw and pitch are each passed separately through class_3532.method_17821 with the same
        // tickProgress, so both angles use the same fraction of the tick as the position.
        float lerpedYaw = class_3532.method_17821(tickProgress, prevRot.getYaw(), currentRot.getYaw());
        float lerpedPitch = class_3532.method_17821(tickProgress, prevRot.getPitch(), currentRot.getPitch());
        method_19325(lerpedYaw, lerpedPitch);
        ci.cancel();
    }
}
