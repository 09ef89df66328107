/*
 * Holds a body's type, sensor flag, owner, shape, attachment and filter as plain fields with
 * getters and setters.
 */
package unnamed;

/**
 * Used to store data for bodies.
 */
public class PhysicsBody {
   private BodyOwner owner;
   private ShapeData shape;
   /**
    * Defaults to false, and no member of this class changes it, so only direct field writes set
    * it.
    */
   public boolean sensor = false;
   public byte bodyType = 1;
   public Attachment attachment;
   public ShaderCache filter;

   /**
    * Both constructors set bodyType, replacing the default of 1. This one leaves attachment and
    * filter null.
    */
   public PhysicsBody(byte type) {
      this.bodyType = type;
   }

   public PhysicsBody(byte type, Attachment attachment, ShaderCache filter) {
      this.bodyType = type;
      this.attachment = attachment;
      this.filter = filter;
   }

   public void setOwner(BodyOwner owner) {
      this.owner = owner;
   }

   // Setting the shape also replaces the filter with one derived from it
   public void setShape(ShapeData shape) {
      this.shape = shape;
      setFilter(ShaderCache.forTexture(shape));
   }

   public void setFilter(ShaderCache filter) {
      this.filter = filter;
   }

   public boolean isSensor() {
      return sensor;
   }

   public BodyOwner getOwner() {
      return owner;
   }

   public Attachment getAttachment() {
      return attachment;
   }

   public ShaderCache getFilter() {
      return filter;
   }

   public ShapeData getShape() {
      return shape;
   }

   /**
    * Returns -1 for every body, and no field feeds it.
    */
   public int getGroupIndex() {
      return -1;
   }
}
