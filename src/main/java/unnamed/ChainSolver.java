package unnamed;

/**
 * Computes the shared normal and the world-space midpoints between the points of two transformed bodies.
 */
public class ChainSolver {
   private final Vector2 tempStart = new Vector2();
   private final Vector2 tempEnd = new Vector2();
   public final Vector2 direction = new Vector2();
   public final Vector2[] points = new Vector2[2];

   public ChainSolver() {
      for (int i = 0; i < points.length; i++) {
         points[i] = new Vector2();
      }
   }

   /**
    * Fills direction and points[0..pointCount-1] for the current pose. radiusA and radiusB are
    * distances pushed along the normal from the first and second body. A zero pointCount writes
    * nothing, so direction and points keep the previous call's values.
    */
   public final void solveConstraint(ChainConstraint chain, BodyTransform xformA, float radiusA, BodyTransform xformB, float radiusB) {
      if (chain.pointCount == 0) {
         return;
      }
      // Scratch vectors are reused by every call. direction and points are also overwritten each
      // call, so callers must copy them before solving again.
      Vector2 tA = tempStart;
      Vector2 tB = tempEnd;
      switch (chain.type) {
         case 0 : {
            direction.x = 1.0f;
            direction.y = 0.0f;
            BodyTransform.transformPoint(xformA, chain.localPoint, tA);
            BodyTransform.transformPoint(xformB, chain.points[0].localPoint, tB);

            // Normalizes only when the two points are apart. Coincident points keep the (1,0)
            // default instead of normalizing a zero vector.
            if (MathUtil.distanceSquared(tA, tB) > 1.4210855e-14f) {
               direction.x = tB.x - tA.x;
               direction.y = tB.y - tA.y;
               direction.normalize();
            }

            // Midpoint of the two pushed points. For example, tA=(0,0), tB=(3,0), radiusA=1 and
            // radiusB=0.5 give 1 and 2.5, so the result is (1.75,0).
            float ax1 = tA.x + radiusA * direction.x;
            float ay1 = tA.y + radiusA * direction.y;
            float ax2 = tB.x - radiusB * direction.x;
            float ay2 = tB.y - radiusB * direction.y;
            points[0].x = 0.5f * (ax1 + ax2);
            points[0].y = 0.5f * (ay1 + ay2);
            break;
         }
         case 1 : {
            // The normal and reference point come from the first body, and each listed point from
            // the second.
            Rotation.rotate(xformA.rotation, chain.localNormal, direction);
            BodyTransform.transformPoint(xformA, chain.localPoint, tA);

            for (int i = 0; i < chain.pointCount; i++) {
               BodyTransform.transformPoint(xformB, chain.points[i].localPoint, tB);
               // Distance left along the normal after projecting the offset onto it
               float lambda = radiusA - ((tB.x - tA.x) * direction.x + (tB.y - tA.y) * direction.y);
               // This is the point moved back onto the first body's face, radiusA along the normal
               // from the reference point.
               float x1 = tB.x + lambda * direction.x;
               float y1 = tB.y + lambda * direction.y;
               float x2 = tB.x - radiusB * direction.x;
               float y2 = tB.y - radiusB * direction.y;

               points[i].x = 0.5f * (x1 + x2);
               points[i].y = 0.5f * (y1 + y2);
            }
            break;
         }
         case 2 : {
            // Roles are swapped: the normal and reference come from the second body, the points
            // from the first, and radiusA and radiusB trade places.
            Rotation.rotate(xformB.rotation, chain.localNormal, direction);
            BodyTransform.transformPoint(xformB, chain.localPoint, tA);

            for (int i = 0; i < chain.pointCount; i++) {
               BodyTransform.transformPoint(xformA, chain.points[i].localPoint, tB);
               float lambda = radiusB - ((tB.x - tA.x) * direction.x + (tB.y - tA.y) * direction.y);
               float x1 = tB.x + lambda * direction.x;
               float y1 = tB.y + lambda * direction.y;
               float x2 = tB.x - radiusA * direction.x;
               float y2 = tB.y - radiusA * direction.y;

               points[i].x = 0.5f * (x1 + x2);
               points[i].y = 0.5f * (y1 + y2);
            }
            // The normal points from the second body to the first here, so flip it
            direction.x = -direction.x;
            direction.y = -direction.y;

            break;
         }
      }
   }
}
