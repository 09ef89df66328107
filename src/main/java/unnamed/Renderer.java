package unnamed;

import java.util.ArrayList;

/**
 * The scene the race draws into: registered nodes, the view transform and the draw calls of a
 * frame. The last created renderer is kept in instance.
 */
public class Renderer {
    public static Renderer instance;
    public ArrayList<Serializer> entities = new ArrayList<Serializer>();
    public ViewTransform viewTransform = new ViewTransform();
    public IntArrayHolder state = new IntArrayHolder(new int[16]);
    public RenderContext context = new RenderContext();

    public Renderer() {
        Renderer.instance = this;
    }

    public void register(Serializer node) {
        entities.add(node);
    }

    public Entity findEntity(int id) {
        for (int i = 0; i < entities.size(); i++) {
            Serializer node = entities.get(i);
            if (node.id == id && node instanceof Entity) {
                return (Entity) node;
            }
        }
        return null;
    }

    public ViewTransform getViewTransform() {
        return viewTransform;
    }

    public IntArrayHolder getState() {
        return state;
    }

    /** Draws smoke, sparks or an item on the road into the frame. */
    public void draw(Object item) {
        context.draw(item);
    }

    public void draw(Part part) {
        part.draw(context);
    }
}
