/*
 * Wraps another baked model and hands back copies of its quads whose per-vertex light is forced to
 * full brightness. Quad requests go to the delegate first, then each returned quad is rebuilt
 * around patched vertex data. This happens on every request, with nothing cached. The remaining
 * model properties are forwarded to the delegate.
 */
package net.mcreator.astral.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class FullbrightBakedModel implements BakedModel {
    /**
     * Packed light with block and sky levels both at 15.
     */
    private static final int FULLBRIGHT = 0xF000F0;
    private final BakedModel delegate;

    public FullbrightBakedModel(BakedModel delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        List<BakedQuad> original = delegate.m_213637_(state, side, rand);
        // An empty list is returned as it is, which skips the copy.
        if (original.isEmpty()) return original;

        // Rewrite packedLight (uv[1]) so it's always maxed (F000F0)
        List<BakedQuad> fullbright = new ArrayList<>(original.size());
        for (BakedQuad quad : original) {
            fullbright.add(withFullbright(quad));
        }
        return fullbright;
    }

    private static BakedQuad withFullbright(BakedQuad quad) {
        // Writes go to a copy, so the delegate's quad data is left as it was.
        int[] vertexData = quad.m_111303_().clone();

        // A quad has four vertices, so stride is the number of ints per vertex; a 32-int array
        // gives stride 8, and the loop writes indices 6, 14, 22 and 30.
        int stride = vertexData.length / 4;

        for (int i = 0; i < 4; i++) {
            vertexData[i * stride + 6] = FULLBRIGHT;
        }

        return new BakedQuad(vertexData,
                quad.m_111305_(),
                quad.m_111306_(),
                quad.m_173410_(),
                quad.m_111307_());
    }

    // Mostly delegated to the wrapped model
    @Override public boolean m_7541_() { return delegate.m_7541_(); }
    @Override public boolean m_7539_() { return delegate.m_7539_(); }
    /**
     * This is the only override here that returns a fixed value instead of asking the delegate.
     */
    @Override public boolean m_7547_() { return false; }
    @Override public boolean m_7521_() { return delegate.m_7521_(); }
    @Override public TextureAtlasSprite m_6160_() { return delegate.m_6160_(); }
    @Override public ItemTransforms m_7442_() { return delegate.m_7442_(); }
    @Override public ItemOverrides m_7343_() { return delegate.m_7343_(); }
}
