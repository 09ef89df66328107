package unnamed;

/**
 * An item fired ahead: it runs along the road at its lateral offset (world units, positive to the
 * right) faster than the cars, and slows the first other car it reaches. Spent when it hits or
 * its time runs out.
 */
public class Missile {
    public final Vector3 body = new Vector3();
    public float trackPos;
    public float lateral;
    public Car owner;
    public Surface surface;
    /** Metres per second along the road. */
    public float speed = 100.0f;
    /** Seconds left. */
    public float life = 3.0f;
    /** Speed a hit car keeps. */
    public float hitLoss = 0.5f;
    public boolean spent;

    public Missile(float trackPos, float lateral) {
        this.trackPos = trackPos;
        this.lateral = lateral;
    }

    public void setPosition(Vector3 p) {
        this.body.set(p);
    }

    public void setOwner(Car owner) {
        this.owner = owner;
        if (this.surface == null) {
            this.surface = owner.track.getSurface();
        }
    }

    public void update(float timeStep) {
        this.life -= timeStep;
        if (this.life <= 0.0f) {
            this.spent = true;
        }
        if (this.speed != 0.0f) {
            this.trackPos += this.speed * Rules.unitScale * timeStep;
        }
        // Lay the body on the road at the lateral offset, across the road's direction here.
        Vector3 p = this.surface.pointAt(this.trackPos);
        Vector3 ahead = this.surface.pointAt(this.trackPos + 1.0f).sub(p).normalize();
        this.body.set(p.x - ahead.z * this.lateral, this.body.y, p.z + ahead.x * this.lateral);
        Car[] cars = RaceController.instance.cars;
        float length = this.surface.getLength();
        for (int i = 0; i < cars.length && !this.spent; i++) {
            Car car = cars[i];
            if (car == this.owner || car.finished) {
                continue;
            }
            float along = car.trackPos - this.trackPos;
            along -= Math.round(along / length) * length;
            if (Math.abs(along) < 3.0f * Rules.unitScale && Math.abs(car.lateralOffset * Rules.unitScale - this.lateral) < car.halfWidth + 5.0f) {
                car.speed *= this.hitLoss;
                this.spent = true;
            }
        }
    }
}
