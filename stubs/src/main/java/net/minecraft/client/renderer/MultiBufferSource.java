// Stand-in for Minecraft: a source of vertex buffers by render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final VertexConsumer consumer = new VertexConsumer() {
        };

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return consumer;
        }
    }
}
