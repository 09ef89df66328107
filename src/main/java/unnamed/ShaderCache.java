/*
 * Hands out lazily created, shared shader wrappers. Each one holds a ShaderProgram looked up by
 * name on first use. The choice of program depends on the texture's format. Format 0 selects a
 * plain variant, format 1 selects the variant whose name ends in C, and format 2 or any other
 * value returns null, so callers must handle a null result. forColor needs no texture and always
 * returns the same instance.
 */
package unnamed;

public class ShaderCache {
    ShaderProgram shader;

    /**
     * Each static field caches one program, so repeated calls return the same object instead of
     * looking it up again.
     */
    private static ShaderCache textureTShader;
    private static ShaderCache textureTCShader;
    private static ShaderCache colorShader;
    private static ShaderCache textureShader;
    private static ShaderCache colorTextureShader;
    private static ShaderCache textureCShader;
    private static ShaderCache colorTextureCShader;

    public static ShaderCache forTextureT(Texture texture) {
        switch (texture.format) {
            case 0:
                // The null check and assignment are not synchronized, so first calls are expected
                // on a single thread.
                if (textureTShader == null) {
                    textureTShader = new ShaderCache();
                    textureTShader.shader = ShaderProgram.get("PositionTextureT");
                }
                return textureTShader;
            case 1:
                if (textureTCShader == null) {
                    textureTCShader = new ShaderCache();
                    textureTCShader.shader = ShaderProgram
                        .get("PositionTextureTC");
                }
                return textureTCShader;
            case 2:
                return null;
        }
        return null;
    }

    public static ShaderCache forColor() {
        if (colorShader == null) {
            colorShader = new ShaderCache();
            colorShader.shader = ShaderProgram.get("PositionColor");
        }
        return colorShader;
    }

    public static ShaderCache forTexture(Texture texture) {
        switch (texture.format) {
            case 0:
                if (textureShader == null) {
                    textureShader = new ShaderCache();
                    textureShader.shader = ShaderProgram.get("PositionTexture");
                }
                return textureShader;
            case 1:
                if (textureCShader == null) {
                    textureCShader = new ShaderCache();
                    textureCShader.shader = ShaderProgram.get("PositionTextureC");
                }
                return textureCShader;
            case 2:
                return null;
        }
        return null;
    }

    public static ShaderCache forColorTexture(Texture texture) {
        switch (texture.format) {
            case 0:
                if (colorTextureShader == null) {
                    colorTextureShader = new ShaderCache();
                    colorTextureShader.shader = ShaderProgram.get("PositionColorTexture");
                }
                return colorTextureShader;
            case 1:
                if (colorTextureCShader == null) {
                    colorTextureCShader = new ShaderCache();
                    colorTextureCShader.shader = ShaderProgram
                        .get("PositionColorTextureC");
                }
                return colorTextureCShader;
            case 2:
                return null;
        }
        return null;
    }

    public ShaderProgram getShader() {
        return shader;
    }
}
