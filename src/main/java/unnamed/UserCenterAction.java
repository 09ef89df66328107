/*
 * Script action that reads an int request code. On execute it prints the code, asks the UserCenter
 * singleton to show it and then signals completion.
 */
package unnamed;

public class UserCenterAction extends ScriptAction
{

    public int requestCode;

    public UserCenterAction()
    {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        System.out.println((new StringBuilder()).append("baidu user center :").append(requestCode).toString());
        UserCenter.getInstance().show(requestCode);
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        requestCode = reader.readInt();
    }
}
