/*
 * Holds an entity id read as a short from a packet and turns it into an Entity through the
 * renderer only when getEntity is first called.
 */
package unnamed;

public class LazyEntityRef
{

    public Entity entity;
    public int entityId;

    public LazyEntityRef()
    {
        entityId = -1;
    }

    // Resolves the stored id on first access.
    public Entity getEntity()
    {
        // -1 means no lookup is pending. The id is cleared even when the lookup returns null, so
        // later calls return null without searching again.
        if(entityId != -1)
        {
            entity = Renderer.instance.findEntity(entityId);
            entityId = -1;
        }
        return entity;
    }

    public void readEntityId(PacketReader reader)
    {
        entityId = reader.readShort();
    }
}
