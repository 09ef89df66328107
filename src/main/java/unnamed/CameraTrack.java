package unnamed;

/**
 * Camera that renders only while the player is near it; the race controller's isInRange answers
 * true outside that window.
 */
public class CameraTrack extends Camera {
    public float cameraDistance;

    public CameraTrack(CameraModel cm, float distance) {
        super(cm);
        setFlag(2048, true);
        cm.active = true;
        cameraDistance = distance;
    }

    @Override
    public void skipRender(int i) {
    }

    @Override
    public void render(RenderContext rc) {
        // Rendering is skipped outside the player's 1000/200 window. After rendering, cameraDone is
        // set once the camera is within the 500/200 window.
        if (RaceController.instance.isInRange(cameraDistance, 1000, 200)) {
            return;
        }
        transform.reset();
        transform.translate(CameraPosition.getX(), CameraPosition.getY(), CameraPosition.getZ());
        // A quarter turn (pi/2) about X.
        transform.rotateX(1.5707964f);
        super.render(rc);
        if (RaceController.instance.isInRange(cameraDistance, 500, 200)) {
            return;
        }
        RaceController.instance.cameraDone = true;
    }
}
