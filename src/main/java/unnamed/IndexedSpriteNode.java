/*
 * Draws one element from a list the engine keeps under elementId, inside the pushed transform,
 * choosing the element by a variable's value. trigger copies that variable's value into the
 * variable numbered elementId.
 */
package unnamed;

public class IndexedSpriteNode extends Sprite {
   public int elementId;
   public Serializer currentNode;
   public Serializer transform;

   @Override
   public int getTypeId() {
      return 37;
   }

   @Override
   public void read(PacketReader rs) {
      // These fields follow the base sprite data in the packet: an int list id, then the transform
      // node.
      super.read(rs);

      elementId = rs.readInt();

      transform = Serializer.readNode(rs);
   }

   @Override
   public void draw(RenderContext r) {
      GameEngine ge = GameEngine.getInstance();
      ObjectList elements = ge.elementLists.getList(elementId);
      // An empty list draws nothing, which also keeps the modulo below from dividing by zero.
      if (elements.size != 0) {
         int value = ge.getVariable(variableId);
         transform.pushTransform(r);
         // The variable's value picks the element, wrapping at the list size. For example, 7 with
         // 5 elements picks element 2, and -1 picks element 4.
         currentNode = (Serializer) elements.get((value % elements.size + elements.size) % elements.size);
         if (currentNode != null) {
            // Each draw resets the chosen element to frame 0 before rendering it.
            currentNode.setFrame(0);
            if (ignoreOffset) {
               // Draw without the node's own offset, then restore it
               float rx = currentNode.getOffsetX();
               float ry = currentNode.getOffsetY();
               currentNode.setOffsetX(0.0f);
               currentNode.setOffsetY(0.0f);
               currentNode.render(r);
               currentNode.setOffsetX(rx);
               currentNode.setOffsetY(ry);
            } else {
               currentNode.render(r);
            }
         }
         transform.popTransform(r);
      }
   }

   @Override
   public void drawRegion(RenderContext rc, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY) {
      ObjectList elements = GameEngine.getInstance().elementLists.getList(elementId);
      // Draws only when the list has elements and bottomRightY is below the list size.
      if (elements.size != 0 && bottomRightY < elements.size) {
         super.drawRegion(rc, topLeftX, topLeftY, bottomRightX, bottomRightY);
      }
   }

   @Override
   public Serializer duplicate() {
      return null;
   }

   @Override
   public void trigger() {
      int value = GameEngine.getInstance().getVariable(variableId);
      // Both values are cast to short, so values outside that range wrap.
      GameEngine.getInstance().setVariable((short) elementId, (short) value);
   }
}
