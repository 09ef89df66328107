/*
 * Keeps a rotated rectangle as its center, half extents, rotation and four precomputed corners.
 * setBox fills all of them at once, and getCorner walks the corners in the order top-left,
 * top-right, bottom-right, bottom-left.
 */
package unnamed;

public class OrientedBox {
   Vector2 center = new Vector2();
   Vector2 halfSize = new Vector2();

   Vector2 topLeft = new Vector2();
   Vector2 topRight = new Vector2();
   Vector2 bottomRight = new Vector2();
   Vector2 bottomLeft = new Vector2();

   float lastOffset = 0.0f;

   float rotation = 0.0f;

   public Vector2 getCorner(int indx) {
      // Indices wrap every four, so 5 returns topRight. A negative index leaves a negative
      // remainder and falls to the default, topLeft.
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

      // width and height act as half extents: each corner sits at the center plus or minus them.
      topLeft.set(x - width, y + height);
      topRight.set(x + width, y + height);
      bottomRight.set(x + width, y - height);
      bottomLeft.set(x - width, y - height);

      // Each corner offset (dx, dy) becomes (dx cos + dy sin, -dx sin + dy cos) around the center.
      // At an angle of pi/2, the offset (w, h) becomes (h, -w).
      topLeft.set(
              (topLeft.x - x) * MathUtil.cos(radianAngle) + (topLeft.y - y) * MathUtil.sin(radianAngle) + x,
              -(topLeft.x - x) * MathUtil.sin(radianAngle) + (topLeft.y - y) * MathUtil.cos(radianAngle) + y
      );
      topRight.set(
              (topRight.x - x) * MathUtil.cos(radianAngle) + (topRight.y - y) * MathUtil.sin(radianAngle) + x,
              -(topRight.x - x) * MathUtil.sin(radianAngle) + (topRight.y - y) * MathUtil.cos(radianAngle) + y
      );
      bottomRight.set(
              (bottomRight.x - x) * MathUtil.cos(radianAngle) + (bottomRight.y - y) * MathUtil.sin(radianAngle) + x,
              -(bottomRight.x - x) * MathUtil.sin(radianAngle) + (bottomRight.y - y) * MathUtil.cos(radianAngle) + y
      );
      bottomLeft.set(
              (bottomLeft.x - x) * MathUtil.cos(radianAngle) + (bottomLeft.y - y) * MathUtil.sin(radianAngle) + x,
              -(bottomLeft.x - x) * MathUtil.sin(radianAngle) + (bottomLeft.y - y) * MathUtil.cos(radianAngle) + y
      );

      lastOffset = 0.0f;
      rotation = radianAngle;
   }
}
