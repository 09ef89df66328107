/*
 * Moves a parent node from start to end, driven by an angle that advances on each update, along
 * one of three path shapes chosen by mode. attach sets maxAngle to 90 after the base setup.
 */
package unnamed;

public class AngleTrackNode extends TrackNode {
   public static Vector2 tempPoint = new Vector2();

   public boolean enabled = true;

   @Override
   public void updateTarget(Serializer parent) {
      float dx = end.x - start.x;
      float dy = end.y - start.y;
      float x;
      float y;
      switch (mode) {
         case 1 : {
            x = (int) start.x;
            // The position is linear in the angle: start.y 0, end.y 100 and angle 45 give y 50.
            y = start.y + dy * (angle / 90f);
            parent.setPosition(x, (int) y);
            break;
         }
         case 2 : {
            x = start.x + dx * (angle / 90f);
            y = start.y;
            parent.setPosition((int) x, (int) y);
            break;
         }
         case 3 : {
            float rad = MathUtil.toRadians(angle);
            tempPoint.set(end.x, start.y);
            // This traces a quarter arc: angle 0 gives the start point and angle 90 gives the end
            // point, since cos 0 is 1 and sin 90 is 1.
            x = (int) (tempPoint.x - dx * MathUtil.cos(rad));
            y = tempPoint.y + dy * MathUtil.sin(rad);
            parent.setPosition(x, (int) y);
            break;
         }
      }
      // This runs for every mode, including modes that no case handles. The step is the variable's
      // value when stepVariable is set, and 1 otherwise.
      angle += stepVariable != 0 ? GameEngine.getInstance().getVariable(stepVariable) : 1;
   }

   @Override
   public void attach(Serializer parent, float parentOffsetX, float parentOffsetY, boolean restart) {
      super.attach(parent, parentOffsetX, parentOffsetY, restart);
      maxAngle = 90;
   }

   @Override
   public void readSettings(PacketReader reader) {
      enabled = reader.readBoolean();
   }
}
