/*
 * Stops fluid spreading by cancelling the flowing-fluid class's scheduled tick at its very start
 * while the matching switch in StopFlow is set. The first pair of fluid constants is tested under
 * the water switch and the second pair under the lava switch. Other fluids tick normally. A toggle
 * takes effect on the next scheduled tick.
 */
package as.sirhephaistos.mixin;

import as.sirhephaistos.StopFlow;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3612;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3609.class)
public abstract class FlowableFluidTickMixin {

	// on intercepte le tick programmé, dès le début
	@Inject(
			method = "onScheduledTick(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/fluid/FluidState;)V",
			at = @At("HEAD"),
			cancellable = true
	)

	private void sff$cancelScheduledTick(class_1937 world, class_2338 pos, class_3610 state, CallbackInfo ci) {
		if (StopFlow.blockWaterFlow && (state.method_39360(class_3612.field_15910) || state.method_39360(class_3612.field_15909))) {
			// Cancelling at HEAD skips the whole original tick for this position, so nothing
			// spreads from it.
			ci.cancel();
			return;
		}
		if (StopFlow.blockLavaFlow && (state.method_39360(class_3612.field_15908) || state.method_39360(class_3612.field_15907))) {
			ci.cancel();
		}
	}
}
