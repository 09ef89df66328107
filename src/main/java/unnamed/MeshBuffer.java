/*
 * Vertex batch that keeps positions (three floats per vertex) and colours (four floats per vertex)
 * in growable buffers and feeds them to GL buffers. The constructor creates one GL buffer id for
 * each array. add appends and grows as needed, render binds the array for the requested attribute
 * index, and release uploads both arrays to their ids.
 */
package unnamed;

public class MeshBuffer extends RenderBatch
{

    public FloatBufferWrapper positions;
    public FloatBufferWrapper colors;
    public int capacity;
    public int count;
    int positionBufferId;
    int colorBufferId;
    GlContext gl;

    public MeshBuffer(byte mode, GlContext gl)
    {
        super(mode);
        capacity = 0;
        count = 0;
        positionBufferId = -1;
        colorBufferId = -1;
        this.gl = gl;
        IntBufferWrapper ids = GlBuffers.allocIntBuffer(1);
        gl.genBuffers(ids);
        positionBufferId = ids.get(0);
        // The one-slot id buffer is cleared so the second genBuffers call writes its id at index 0
        // again.
        ids.clear();
        gl.genBuffers(ids);
        colorBufferId = ids.get(0);
    }

    @Override
    public void clear()
    {
        positions.clear();
        colors.clear();
        count = 0;
    }

    // The alpha value is stored after the three colour channels.
    @Override
    public void add(float x, float y, float z, float alpha, float red, float green, float blue)
    {
        // positions and colors start unallocated with capacity 0, so the first add grows to 1000,
        // because twice 0 is mapped to 1000. After that capacity doubles, from 1000 to 2000 on the
        // 1001st vertex.
        if(count >= capacity)
            grow(2 * capacity);
        positions.put(x);
        positions.put(y);
        positions.put(z);
        colors.put(red);
        colors.put(green);
        colors.put(blue);
        colors.put(alpha);
        count++;
    }

    @Override
    public void bindState(RenderState state)
    {
        ShaderState shaderState = (ShaderState)state;
        gl.bindTexture(shaderState.textureId);
    }

    public void grow(int newCapacity)
    {
        if(newCapacity == 0)
            newCapacity = 1000;
        FloatBufferWrapper newPositions = GlBuffers.allocFloatBuffer(3 * newCapacity);
        FloatBufferWrapper newColors = GlBuffers.allocFloatBuffer(4 * newCapacity);
        if(capacity != 0)
        {
            // Flipping limits each old buffer to what was written, so putAll copies only existing
            // vertices; the old buffers are freed once copied.
            positions.flip();
            colors.flip();
            newPositions.putAll(positions);
            newColors.putAll(colors);
            positions.free();
            colors.free();
        }
        positions = newPositions;
        colors = newColors;
        capacity = newCapacity;
    }

    @Override
    public void render(RenderState state)
    {
        ShaderState shaderState = (ShaderState)state;
        // Index 0 binds positions with 3 components and index 1 binds colours with 4; other
        // indices bind nothing.
        switch(state.attributeIndex)
        {
        case 0:
            GlBuffers.bindAttribute(gl, drawMode, shaderState, positions, positionBufferId, 3);
            break;

        case 1:
            GlBuffers.bindAttribute(gl, drawMode, shaderState, colors, colorBufferId, 4);
            break;
        }
    }

    @Override
    public void release()
    {
        GlBuffers.syncBuffer(gl, drawMode, positions, positionBufferId);
        GlBuffers.syncBuffer(gl, drawMode, colors, colorBufferId);
    }

    @Override
    public int size()
    {
        return count;
    }

    @Override
    public void reserve(int count)
    {
        grow(count);
    }
}
