// Stand-in for Minecraft: chat colours.
package net.minecraft;

public enum ChatFormatting {
    RED, GRAY, GREEN, YELLOW
}
