// Stand-in for Minecraft: the pose stack (nothing is transformed here).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
