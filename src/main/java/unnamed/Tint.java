/*
 * Pairs a public alpha with a color Vector3 whose reference never changes.
 */
package unnamed;

public class Tint {
    public float alpha;
    public final Vector3 color = new Vector3();
}
