/*
 * Condition that tests touch input against an entity. It applies only while the screen is touched,
 * and each check maps the touch through one of the entity's view transforms, answering false when
 * that transform is null.
 */
package unnamed;

public class TileConditionCheck extends Condition
{

    public TileConditionCheck()
    {
    }

    @Override
    public boolean isAvailable()
    {
        return TouchInput.isTouched();
    }

    @Override
    public boolean isTouchOnEntity(Entity entity)
    {
        // isTouchOnEntity is the only method here that fills values; isTouchInScreenRect,
        // isPointerInRadius and isPointerInRange read whatever it last stored.
        entity.fillBounds(values);
        ViewTransform view = entity.getCollisionTransform();
        return view == null ? false : TouchInput.isTouchedIn(view, values[0], values[1], values[2], values[3]);
    }

    @Override
    public boolean isTouchInScreenRect()
    {
        return TouchInput.isTouchInRect(values[0], values[1], values[2], values[3]);
    }

    @Override
    public boolean isPointerInRadius(Entity entity)
    {
        ViewTransform view = entity.getViewTransform();
        return view == null ? false : TouchInput.isPointerIn(view, values[0]);
    }

    @Override
    public boolean isPointerInRange(Entity entity)
    {
        ViewTransform view = entity.getCollisionTransform();
        return view == null ? false : TouchInput.isPointerInRange(view, values[0], values[1]);
    }
}
