package unnamed;

/** Whether the scene is drawn. */
public class RenderFlags {
    public static boolean enabled = false;
}
