/*
 * Script action that copies touch-input readings into engine variables. read takes the query type
 * and two variable indices. execute picks the reading by type and writes it to firstResult and,
 * for most types, to secondResult, then always completes. Types 5, 10 and 11 map screen
 * coordinates through a view transform using the shared queryPoint. Unknown types write nothing.
 */
package unnamed;

public class ScriptedQueryAction extends ScriptAction
{

    // Shared scratch point for transforming touch coordinates.
    public static Vector2 queryPoint = new Vector2();
    public int firstResult;
    public int secondResult;
    public byte queryType;

    public ScriptedQueryAction()
    {
        queryType = 0;
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        switch(queryType)
        {
        case 0:
            engine.setVariable(firstResult, TouchInput.getTouchX());
            engine.setVariable(secondResult, TouchInput.getTouchY());
            break;

        case 1:
            engine.setVariable(firstResult, TouchInput.getStartX());
            engine.setVariable(secondResult, TouchInput.getStartY());
            break;

        case 2:
            engine.setVariable(firstResult, TouchInput.getDownX());
            engine.setVariable(secondResult, TouchInput.getDownY());
            break;

        case 3:
            engine.setVariable(firstResult, TouchInput.getUpX());
            engine.setVariable(secondResult, TouchInput.getUpY());
            break;

        case 4:
            engine.setVariable(firstResult, TouchInput.getDragX());
            engine.setVariable(secondResult, TouchInput.getDragY());
            break;

        case 5:
            int touchX = TouchInput.getTouchX();
            int touchY = TouchInput.getTouchY();
            Renderer renderer = Renderer.instance;
            if(renderer != null)
            {
                ViewTransform rendererView = renderer.getViewTransform();
                queryPoint.set(touchX, touchY);
                // The transform's result replaces queryPoint, so later queries reuse whatever
                // point it returns. Without a renderer, both variables keep their old values.
                queryPoint = ViewTransform.apply(rendererView, queryPoint);
                engine.setVariable(firstResult, (int)queryPoint.x);
                engine.setVariable(secondResult, (int)queryPoint.y);
            }
            break;

        case 6:
            int dx = TouchInput.getTouchX() - TouchInput.getStartX();
            int dy = TouchInput.getTouchY() - TouchInput.getStartY();
            // Squared drag distance from the start point, with no square root: start (10,20) and
            // touch (13,24) give 9 + 16 = 25.
            engine.setVariable(firstResult, dx * dx + dy * dy);
            break;

        case 7:
            engine.setVariable(firstResult, TouchInput.getTouchX() - TouchInput.getStartX());
            engine.setVariable(secondResult, TouchInput.getTouchY() - TouchInput.getStartY());
            break;

        case 8:
            int velocityX = TouchInput.getVelocityX();
            int velocityY = TouchInput.getVelocityY();
            // Squared touch speed, so velocity (3,4) gives 25.
            engine.setVariable(firstResult, velocityX * velocityX + velocityY * velocityY);
            break;

        case 9:
            engine.setVariable(firstResult, TouchInput.getVelocityX());
            engine.setVariable(secondResult, TouchInput.getVelocityY());
            break;

        case 10:
            // Angle of each pointer that lies inside the entity's touch radius.
            if(TouchSettings.isEnabled())
            {
                Entity entity = vehicle.getEntity();
                if(entity != null)
                {
                    // vehicle.shape must be a TouchArea, or the cast throws ClassCastException.
                    TouchArea area = (TouchArea)vehicle.shape;
                    float width = area.width;
                    float height = area.height;
                    ViewTransform view = entity.getViewTransform();
                    if(view != null)
                    {
                        // Pointer indices run up to lastPointerIndex inclusive. Each pointer
                        // inside the circle overwrites the result, so the last matching pointer
                        // wins.
                        for(int pointer = 0; pointer <= TouchInput.lastPointerIndex; pointer++)
                        {
                            int pointerX = TouchInput.pointerX[pointer];
                            int pointerY = TouchInput.pointerY[pointer];
                            queryPoint.set(pointerX, pointerY);
                            Vector2 local = ViewTransform.apply(view, queryPoint);
                            float localX = (int)local.x;
                            float localY = (int)local.y;
                            // Inside means strictly within a circle of radius width / 2 around the
                            // local origin. With width 100, local (30,30) gives 1800 < 2500 and an
                            // angle of 45 degrees, while (30,40) gives exactly 2500 and is
                            // skipped.
                            if(TouchInput.pointerDown[pointer] && localX * localX + localY * localY < (width / 2.0F) * (width / 2.0F))
                            {
                                int current = engine.getVariable(secondResult);
                                float angle = MathUtil.toDegrees(MathUtil.atan2(localY, localX));
                                engine.setVariable(firstResult, angle);
                            }
                        }

                    }
                }
            }
            break;

        case 11:
            // Position of each pointer that lies inside the entity's touch radius.
            if(TouchSettings.isEnabled())
            {
                Entity entity = vehicle.getEntity();
                if(entity != null)
                {
                    TouchArea area = (TouchArea)vehicle.shape;
                    float width = area.width;
                    float height = area.height;
                    ViewTransform view = entity.getViewTransform();
                    if(view != null)
                    {
                        for(int pointer = 0; pointer <= TouchInput.lastPointerIndex; pointer++)
                        {
                            int pointerX = TouchInput.pointerX[pointer];
                            int pointerY = TouchInput.pointerY[pointer];
                            queryPoint.set(pointerX, pointerY);
                            Vector2 local = ViewTransform.apply(view, queryPoint);
                            float localX = (int)local.x;
                            float localY = (int)local.y;
                            if(TouchInput.pointerDown[pointer] && localX * localX + localY * localY < (width / 2.0F) * (width / 2.0F))
                            {
                                // The truncated local offset is added to the entity's position
                                // before it is stored.
                                engine.setVariable(firstResult, localX + entity.getX());
                                engine.setVariable(secondResult, localY + entity.getY());
                            }
                        }

                    }
                }
            }
            break;

        case 12:
            if(!TouchSettings.isEnabled())
            {
            }
            break;
        }
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        // The variable indices are read as shorts and widened to int.
        queryType = reader.readByte();
        firstResult = reader.readShort();
        secondResult = reader.readShort();
    }

}
