/*
 * A script action that resets one of the engine's object lists, chosen by actionType and targetId,
 * and then reports completion. The read method fills both fields from a packet, and execute uses
 * them later.
 */
package unnamed;

public class ActionTrigger extends ScriptAction
{
    /**
     * Key looked up in the list map that actionType selects.
     */
    public int targetId;
    public int actionType;
    
    public ActionTrigger() {
        this.actionType = 0;
    }
    
    @Override
    public void execute(final GameEngine gameEngine, final VehicleInfo vehicleInfo, final Completion completion) {
        ObjectList objectList = null;
        // Type 0 selects rings, 1 cars, 4 effects, 5 barriers and 6 bridges, while types 2 and 3
        // both select itemLists. Every branch indexes its map with the same targetId.
        switch (this.actionType) {
            case 0: {
                objectList = GameEngine.getInstance().ringLists.get(this.targetId);
                break;
            }
            case 1: {
                objectList = GameEngine.getInstance().carLists.get(this.targetId);
                break;
            }
            case 2: {
                objectList = GameEngine.getInstance().itemLists.get(this.targetId);
                break;
            }
            case 3: {
                objectList = GameEngine.getInstance().itemLists.get(this.targetId);
                break;
            }
            case 4: {
                objectList = GameEngine.getInstance().effectLists.get(this.targetId);
                break;
            }
            case 5: {
                objectList = GameEngine.getInstance().barrierLists.get(this.targetId);
                break;
            }
            case 6: {
                objectList = GameEngine.getInstance().bridgeLists.get(this.targetId);
                break;
            }
        }
        // Completion is signalled in the same call, right after the reset, so the action finishes
        // at once.
        objectList.reset();
        completion.finish();
    }
    
    @Override
    public void read(final PacketReader packetReader) {
        // Stream layout: one byte for the type, then a short for the target id.
        this.actionType = packetReader.readByte();
        this.targetId = packetReader.readShort();
    }
}
