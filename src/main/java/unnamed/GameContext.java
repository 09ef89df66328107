/*
 * Interface giving access to game subsystems: PooledStack getters, most paired with an int state
 * setter, the scratch Vector2 and Rotation pools (each taken one at a time and given back n at a
 * time), plus a tile lookup and the timer, random source, physics, network, UI and resource
 * accessors.
 */
package unnamed;

public interface GameContext
{

    PooledStack getScene();

    void releaseVectors(int count);

    PooledStack getPlayer();

    void setPlayerState(int i);

    PooledStack getCamera();

    void setCameraState(int i);

    PooledStack getInput();

    void setInputState(int i);

    PooledStack getAudio();

    void releaseRotations(int count);

    PooledStack getMap();

    Vector2[] getTiles(int count);

    PooledStack getEffects();

    Vector2 acquireVector();

    Timer getTimer();

    RandomSource getRandom();

    PhysicsState getPhysics();

    Rotation acquireRotation();

    NetworkState getNetwork();

    UiState getUi();

    ResourceSet getResources();
}
