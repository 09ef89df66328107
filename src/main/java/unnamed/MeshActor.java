package unnamed;

/**
 * A map actor drawn as a mesh at its matrix.
 */
public class MeshActor extends Serializer {
    public Matrix4 matrix = new Matrix4();

    public void setMatrix(Matrix4 m) {
        transform.set(m);
    }

    @Override
    public MeshActor clone() {
        MeshActor m = (MeshActor) super.clone();
        m.matrix = new Matrix4();
        return m;
    }
}
