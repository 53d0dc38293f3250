// Stand-in for Minecraft's FieldsAreNonnullByDefault.
package net.minecraft;

public @interface FieldsAreNonnullByDefault {
}
