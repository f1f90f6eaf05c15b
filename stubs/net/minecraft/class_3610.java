// Stand-in: Minecraft's FluidState.
package net.minecraft;

public record class_3610(class_3609 fluid) {
	public boolean method_39360(class_3609 fluid) {
		return this.fluid == fluid;
	}
}
