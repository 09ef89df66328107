/*
 * Interface giving access to game subsystems: PooledStack getters, most paired with an int state
 * setter, plus a tile lookup and the timer, random source, physics, vector pool, network, UI and
 * resource accessors.
 */
package unnamed;

public interface GameContext
{

    PooledStack getScene();

    void setMode(int i);

    PooledStack getPlayer();

    void setPlayerState(int i);

    PooledStack getCamera();

    void setCameraState(int i);

    PooledStack getInput();

    void setInputState(int i);

    PooledStack getAudio();

    void setAudioState(int i);

    PooledStack getMap();

    Vector2[] getTiles(int i);

    PooledStack getEffects();

    Vector2 getPool();

    Timer getTimer();

    RandomSource getRandom();

    PhysicsState getPhysics();

    Rotation getVectorPool();

    NetworkState getNetwork();

    UiState getUi();

    ResourceSet getResources();
}
