/*
 * Loads a texture by name on construction and reports whether it has finished loading.
 */
package unnamed;

public class SpriteSheet {
	public SpriteSheet(String name) {
		texture = Texture.load(name);
	}

	public Texture texture;
	public SpriteLayer[] layers;

	public short frameWidth;
	public short frameHeight;
	public float offsetX;
	public float offsetY;

	public boolean isLoaded() {
		return texture.isLoaded();
	}
}
