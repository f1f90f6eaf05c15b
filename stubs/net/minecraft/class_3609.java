// Stand-in: Minecraft's FlowableFluid.
package net.minecraft;

public class class_3609 {}
