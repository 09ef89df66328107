/*
 * Script action that reads one boolean. On execute it sets that value as the flag of the vehicle
 * entity's sprite state, skipping the update when the entity or its sprite state is null.
 * Completion is always signalled.
 */
package unnamed;

public class SpriteFlagAction extends ScriptAction
{

    public boolean flag;

    public SpriteFlagAction()
    {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        Entity entity = vehicle.getEntity();
        if(entity != null)
        {
            SpriteState spriteState = entity.getSpriteState();
            if(spriteState != null)
                spriteState.setActive(flag);
        }
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        flag = reader.readBoolean();
    }
}
