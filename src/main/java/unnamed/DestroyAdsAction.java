/*
 * Script action that reads one subtype byte. On execute it prints a log line, tells the AdManager
 * singleton to destroy its ads and then completes.
 */
package unnamed;

public class DestroyAdsAction extends ScriptAction
{

    public byte subtype;

    public DestroyAdsAction()
    {
        subtype = 0;
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        System.out.println("destory ads++++++++++++++");
        AdManager.getInstance().destroyAds();
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        subtype = reader.readByte();
    }
}
