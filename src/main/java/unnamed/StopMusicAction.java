/*
 * Script action that stops the current music through SoundManager; it has no parameters.
 */
package unnamed;

public class StopMusicAction extends ScriptAction {
    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        SoundManager.getInstance().stopMusic();
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
    }
}
