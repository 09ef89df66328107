/*
 * Checks MeshBuffer and ShaderCache against the test GlContext and Robolectric assets. The first
 * test adds vertices past the starting capacity, binds a texture, renders two attributes, and
 * reads back the float arrays GlContext records at release. The second loads textures and checks
 * that the cache hands out one shader for each kind and texture format.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderBatchTest {
    @Test
    public void meshBufferAddsGrowsRendersAndReleases() {
        GlContext gl = new GlContext();
        MeshBuffer mesh = new MeshBuffer((byte) 1, gl);
        assertNotEquals(mesh.positionBufferId, mesh.colorBufferId);
        mesh.add(1, 2, 3, 0.5f, 0.1f, 0.2f, 0.3f);
        // Capacity starts at 1000 vertices and doubles to 2000 on the 1001st add.
        assertEquals(1000, mesh.capacity);
        for (int i = 0; i < 1000; i++)
            mesh.add(i, 0, 0, 1, 1, 1, 1);
        assertEquals(2000, mesh.capacity);
        assertEquals(1001, mesh.size());

        ShaderState state = new ShaderState();
        state.textureId = 7;
        mesh.bindState(state);
        assertEquals(7, gl.boundTexture);
        state.attributeIndex = 1;
        mesh.render(state);
        // Attribute index 1 binds the colour buffer with 4 components, and index 0 binds the
        // position buffer with 3.
        assertArrayEquals(new int[] {mesh.colorBufferId, 4}, gl.attributes.get(1));
        state.attributeIndex = 0;
        mesh.render(state);
        assertArrayEquals(new int[] {mesh.positionBufferId, 3}, gl.attributes.get(0));

        mesh.release();
        // release uploads the buffers; gl.uploads keys them by buffer id.
        float[] positions = gl.uploads.get(mesh.positionBufferId);
        assertEquals(3 * 1001, positions.length);
        assertEquals(3f, positions[2], 0f); // the first vertex survived the growth
        // The 1001st vertex was added with x = 999 and sits at index 3 * 1000.
        assertEquals(999f, positions[3 * 1000], 0f);
        float[] colors = gl.uploads.get(mesh.colorBufferId);
        // add takes alpha before r, g, b, yet colours are stored as r, g, b, a: the 0.5 comes
        // last.
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 0.5f}, java.util.Arrays.copyOf(colors, 4), 0f);
        mesh.clear();
        mesh.release();
        // After clear, release uploads an empty position array.
        assertEquals(0, gl.uploads.get(mesh.positionBufferId).length);
    }

    @Test
    public void shaderCacheGivesOneShaderPerKindAndTextureFormat() {
        // Textures load from the Robolectric application's assets.
        Texture.assets = RuntimeEnvironment.getApplication().getAssets();
        Texture rgba = Texture.load("smoke.png");
        Texture rgb = Texture.load("spark.png");
        assertTrue(rgba.isLoaded());
        // A missing file yields an unloaded texture, not an exception.
        assertFalse(Texture.load("missing.png").isLoaded());
        // The same texture returns the same cached entry.
        assertSame(ShaderCache.forTexture(rgba), ShaderCache.forTexture(rgba));
        assertEquals("PositionTexture", ShaderCache.forTexture(rgba).getShader().name);
        // For the same request, the rgba texture gets PositionTexture and the rgb texture gets
        // PositionTextureC.
        assertEquals("PositionTextureC", ShaderCache.forTexture(rgb).getShader().name);
        assertEquals("PositionTextureTC", ShaderCache.forTextureT(rgb).getShader().name);
        assertEquals("PositionColorTexture", ShaderCache.forColorTexture(rgba).getShader().name);
        assertSame(ShaderProgram.get("PositionColor"), ShaderCache.forColor().getShader());
        rgb.format = 2;
        // Format 2 has no colour-texture entry, so the cache returns null.
        assertNull(ShaderCache.forColorTexture(rgb));
    }
}
