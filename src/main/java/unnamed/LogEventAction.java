/*
 * Sends up to three analytics events through the platform, chosen by the logOne, logTwo and
 * logThree flags read from a packet. Keys are indices into the engine's strings table, and values
 * come from engine variables. The completion callback is invoked in every case, even when no flag
 * is set.
 */
package unnamed;

public class LogEventAction extends ScriptAction {
   public int keyIndex1;
   public int keyIndex2;
   public int valueIndex2;
   public int keyIndex3;
   public int valueIndex3A;
   public short valueIndex3B;
   public int keyIndex4;
   public short valueIndex4;
   public int keyIndex5;
   public short valueIndex5;
   public int keyIndex6;
   public short valueIndex6;
   public int keyIndex7;
   public short valueIndex7;
   public byte kind = 0;
   public boolean logOne = false;
   public boolean logTwo = false;
   public boolean logThree = false;

   @Override
   public void execute(GameEngine ge, VehicleInfo vehicle, Completion completion) {
      if (logOne) {
         String key1 = GameEngine.getInstance().strings[keyIndex1];
         PlatformBase.getInstance().trackEvent(key1);
      }
      if (logTwo) {
         String key2 = GameEngine.getInstance().strings[keyIndex2];
         // The label is the variable's current value as decimal text.
         String value2 = String.valueOf(ge.getVariable(valueIndex2));
         PlatformBase.getInstance().trackEventWithLabel(key2, value2);
      }
      if (logThree) {
         String key3 = GameEngine.getInstance().strings[keyIndex3];
         String value3a = null, value3b = null;
         String key4 = null, value4 = null;
         String key5 = null, value5 = null;
         String key6 = null, value6 = null;
         String key7 = null, value7 = null;
         // value3a and value3b both depend on valueIndex3B. When it is 0, both stay null whatever
         // valueIndex3A holds.
         if (valueIndex3B != 0) {
            value3a = String.valueOf(ge.getVariable(valueIndex3A));
            value3b = String.valueOf(ge.getVariable(valueIndex3B));
         }
         // Each extra key and value pair is sent only when its value index is nonzero. Otherwise
         // both slots pass null.
         if (valueIndex4 != 0) {
            key4 = GameEngine.getInstance().strings[keyIndex4];
            value4 = String.valueOf(ge.getVariable(valueIndex4));
         }
         if (valueIndex5 != 0) {
            key5 = GameEngine.getInstance().strings[keyIndex5];
            value5 = String.valueOf(ge.getVariable(valueIndex5));
         }
         if (valueIndex6 != 0) {
            key6 = GameEngine.getInstance().strings[keyIndex6];
            value6 = String.valueOf(ge.getVariable(valueIndex6));
         }
         if (valueIndex7 != 0) {
            key7 = GameEngine.getInstance().strings[keyIndex7];
            value7 = String.valueOf(ge.getVariable(valueIndex7));
         }
         // Arguments always go in this fixed order, with null for each pair that was skipped.
         PlatformBase.getInstance().trackEventMap(key3, value3a, value3b, key4, value4, key5, value5, key6, value6, key7, value7);
      }
      completion.complete();
   }

   @Override
   public void read(PacketReader rs) {
      // Read order and widths must match the packet. Value indices 3B to 7 are shorts and the rest
      // are ints, and the three flags sit between keyIndex3 and valueIndex3A.
      kind = rs.readByte();
      keyIndex1 = rs.readInt();
      keyIndex2 = rs.readInt();
      valueIndex2 = rs.readInt();
      keyIndex3 = rs.readInt();
      logOne = rs.readBoolean();
      logTwo = rs.readBoolean();
      logThree = rs.readBoolean();
      valueIndex3A = rs.readInt();
      valueIndex3B = rs.readShort();
      keyIndex4 = rs.readInt();
      valueIndex4 = rs.readShort();
      keyIndex5 = rs.readInt();
      valueIndex5 = rs.readShort();
      keyIndex6 = rs.readInt();
      valueIndex6 = rs.readShort();
      keyIndex7 = rs.readInt();
      valueIndex7 = rs.readShort();
   }
}
