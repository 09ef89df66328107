package unnamed;

import android.content.res.AssetManager;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A PNG texture from the game's assets. format picks the shader (ShaderCache): 0 for RGBA, 1 for
 * RGB, 2 for grey or palette images, which have none. The GL upload is a stand-in that only hands
 * out a texture name.
 */
public class Texture {
    /** The game's assets; the Activity sets this before anything loads. */
    public static AssetManager assets;
    private static int nextId = 1;

    public String name;
    public int format;
    public int width;
    public int height;
    /** GL texture name, 0 until loaded. */
    public int id;

    /** An unloaded texture is kept, so isLoaded tells whether the art was there. */
    public static Texture load(String name) {
        Texture texture = new Texture();
        texture.name = name;
        try {
            InputStream in = assets.open(name);
            try {
                texture.readHeader(new DataInputStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Missing or broken art leaves the texture unloaded.
        }
        return texture;
    }

    // Signature (8 bytes), IHDR length and tag (8), then width, height, bit depth and colour type.
    private void readHeader(DataInputStream in) throws IOException {
        if (in.readLong() != 0x89504E470D0A1A0AL)
            throw new IOException(name + " is not a PNG");
        in.readLong();
        width = in.readInt();
        height = in.readInt();
        in.readByte();
        int colorType = in.readByte();
        format = colorType == 6 ? 0 : colorType == 2 ? 1 : 2;
        id = nextId++;
    }

    public boolean isLoaded() {
        return id != 0;
    }
}
