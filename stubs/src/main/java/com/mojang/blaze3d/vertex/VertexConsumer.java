// Stand-in for Minecraft: a vertex consumer (takes no vertices here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
