package unnamed;

import java.util.Vector;

/**
 * A list of actions.
 */
public class ActionList {
   /**
    * The actions in this list.
    */
   public Vector entries = new Vector();

   /**
    * A new list holds one DefaultAction until read replaces it.
    */
   public ActionList() {
      DefaultAction instantly = new DefaultAction();
      entries.add(instantly);
   }

   /**
    * Reads a list of actions from the packet, replacing the current ones.
    *
    * @param rs The packet
    */
   public void read(PacketReader rs) {
      entries.clear();
      // The count is a signed short, so zero or a negative value leaves the list empty.
      short count = rs.readShort();
      for (int i = 0; i < count; i++) {
         ActionEntry act = ActionEntry.readFrom(rs);
         entries.add(act);
      }
   }

   /**
    * Applies all actions.
    *
    * @param target The target to apply the actions to.
    */
   public void applyAll(ActionTarget target) {
      // Applied in list order, one entry at a time.
      for (int i = 0; i < entries.size(); i++) {
         ((ActionEntry) entries.get(i)).applyTo(target);
      }
   }
}
