package unnamed;

import java.util.HashMap;

/**
 * The program's GameContext for the physics: scratch Vector2s from an ObjectPool (acquireVector,
 * given back by releaseVectors(count)) and Rotations from a RotationPool (acquireRotation, given
 * back by releaseRotations(count)). Nothing in the engine draws from the other stacks, so they
 * stay empty.
 */
public class PhysicsContext implements GameContext
{
    private final ObjectPool vectors = new ObjectPool(10, 10);
    private final RotationPool rotations = new RotationPool(10, 10);
    private final HashMap<Integer, Vector2[]> tiles = new HashMap<Integer, Vector2[]>();
    private final PooledStack empty = new PooledStack();

    public Vector2 acquireVector() { return vectors.next(); }

    public void releaseVectors(int count) { vectors.release(count); }

    public Rotation acquireRotation() { return rotations.acquire(); }

    public void releaseRotations(int count) { rotations.release(count); }

    /** One shared array per count, of that many vectors. */
    public Vector2[] getTiles(int count)
    {
        Vector2[] shared = tiles.get(count);
        if(shared == null)
        {
            shared = new Vector2[count];
            for(int i = 0; i < count; i++)
                shared[i] = new Vector2();
            tiles.put(count, shared);
        }
        return shared;
    }

    public PooledStack getScene() { return empty; }

    public PooledStack getPlayer() { return empty; }

    public void setPlayerState(int i) { }

    public PooledStack getCamera() { return empty; }

    public void setCameraState(int i) { }

    public PooledStack getInput() { return empty; }

    public void setInputState(int i) { }

    public PooledStack getAudio() { return empty; }

    public PooledStack getMap() { return empty; }

    public PooledStack getEffects() { return empty; }

    public Timer getTimer() { return null; }

    public RandomSource getRandom() { return null; }

    public PhysicsState getPhysics() { return null; }

    public NetworkState getNetwork() { return null; }

    public UiState getUi() { return null; }

    public ResourceSet getResources() { return null; }
}
