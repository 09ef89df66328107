/*
 * Mutable 2D transform made of translation, rotation and per-axis scale, starting as the identity.
 */
package unnamed;

public class Transform2D {
    public float tx = 0;
    public float ty = 0;
    public float rot = 0;
    public float scaleX = 1;
    public float scaleY = 1;

    public Transform2D() {
    }

    public Transform2D(Transform2D copy) {
        tx = copy.tx;
        ty = copy.ty;
        rot = copy.rot;
        scaleX = copy.scaleX;
        scaleY = copy.scaleY;
    }

    public float getTx() {
        // The int cast truncates toward zero, so 2.7 reads as 2.0 and -2.7 as -2.0, while the
        // field keeps 2.7. getTy works the same way.
        return (int) tx;
    }

    public void setTx(float tx) {
        this.tx = tx;
    }

    public float getTy() {
        return (int) ty;
    }

    public void setTy(float ty) {
        this.ty = ty;
    }

    public float getRot() {
        return rot;
    }

    public void setRot(float rot) {
        this.rot = rot;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
