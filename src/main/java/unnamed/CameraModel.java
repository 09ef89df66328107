package unnamed;

/**
 * The model a camera track shows; active while a camera track uses it.
 */
public class CameraModel {
    public boolean active;
}
