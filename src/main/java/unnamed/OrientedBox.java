package unnamed;

public class OrientedBox {
   FloatPoint center = new FloatPoint();
   FloatPoint halfSize = new FloatPoint();

   FloatPoint topLeft = new FloatPoint();
   FloatPoint topRight = new FloatPoint();
   FloatPoint bottomRight = new FloatPoint();
   FloatPoint bottomLeft = new FloatPoint();

   float lastOffset = 0.0f;

   float rotation = 0.0f;

   /**
    * Corners run clockwise from top left. A negative index leaves a negative remainder and falls
    * back to topLeft.
    */
   public FloatPoint getCorner(int indx) {
      switch (indx % 4) {
         case 0:
            return topLeft;
         case 1:
            return topRight;
         case 2:
            return bottomRight;
         case 3:
            return bottomLeft;
         default:
            return topLeft;
      }
   }

   /**
    * Sets the box from its center, half extents and rotation angle,
    * and rotates the four corners around the center.
    */
   public void setBox(float x, float y, float width, float height, float radianAngle) {
      center.set(x, y);
      halfSize.set(width, height);

      // Unrotated corners, with top meaning larger y. width and height are half extents.
      topLeft.set(x - width, y + height);
      topRight.set(x + width, y + height);
      bottomRight.set(x + width, y - height);
      bottomLeft.set(x - width, y - height);

      // Both arguments are computed from the old corner before set writes, so updating in place is
      // fine. A positive angle turns clockwise with y up: offset (1,0) at pi/2 becomes (0,-1).
      topLeft.set(
              (topLeft.x - x) * Trig.cos(radianAngle) + (topLeft.y - y) * Trig.sin(radianAngle) + x,
              -(topLeft.x - x) * Trig.sin(radianAngle) + (topLeft.y - y) * Trig.cos(radianAngle) + y
      );
      topRight.set(
              (topRight.x - x) * Trig.cos(radianAngle) + (topRight.y - y) * Trig.sin(radianAngle) + x,
              -(topRight.x - x) * Trig.sin(radianAngle) + (topRight.y - y) * Trig.cos(radianAngle) + y
      );
      bottomRight.set(
              (bottomRight.x - x) * Trig.cos(radianAngle) + (bottomRight.y - y) * Trig.sin(radianAngle) + x,
              -(bottomRight.x - x) * Trig.sin(radianAngle) + (bottomRight.y - y) * Trig.cos(radianAngle) + y
      );
      bottomLeft.set(
              (bottomLeft.x - x) * Trig.cos(radianAngle) + (bottomLeft.y - y) * Trig.sin(radianAngle) + x,
              -(bottomLeft.x - x) * Trig.sin(radianAngle) + (bottomLeft.y - y) * Trig.cos(radianAngle) + y
      );

      // Any previous offset is cleared whenever the box is rebuilt.
      lastOffset = 0.0f;
      rotation = radianAngle;
   }
}
