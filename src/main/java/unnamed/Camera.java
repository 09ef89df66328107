package unnamed;

/**
 * A camera of the scene: its place, yaw, offset and flags, and the model it shows.
 */
public class Camera extends Serializer {
    public CameraModel model;
    public Vector3 offset = new Vector3();
    public float yaw;
    public int cameraFlags;

    public Camera() {
    }

    public Camera(CameraModel model) {
        this.model = model;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setFlag(int flag, boolean on) {
        cameraFlags = on ? cameraFlags | flag : cameraFlags & ~flag;
    }

    public void skipRender(int frames) {
    }

    /** Frees the model for another camera. */
    public void dispose() {
        if (model != null) {
            model.active = false;
        }
    }
}
