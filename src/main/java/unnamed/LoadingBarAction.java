/*
 * Script action that forwards a loading-bar message to the native bridge. read decides from
 * messageType which fields follow, and execute sends a matching message and always calls complete
 * afterwards.
 */
package unnamed;

public class LoadingBarAction extends ScriptAction
{

    public byte messageType;
    public String message;
    public boolean visible;
    public boolean completed;

    public LoadingBarAction()
    {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        switch(messageType)
        {
        case 0:
            // Type 0 sends status 1 when completed is set and 2 otherwise, with empty text.
            if(completed)
                LoadingBarBridge.getIns().nativeSendLoadingBarMsg(messageType, 1, "", false);
            else
                LoadingBarBridge.getIns().nativeSendLoadingBarMsg(messageType, 2, "", false);
            break;

        case 1:
            LoadingBarBridge.getIns().nativeSendLoadingBarMsg(messageType, 0, message, visible);
            break;
        }
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        messageType = reader.readByte();
        // Type 1 carries UTF-8 text and a visibility flag. Other types read nothing further, and
        // execute sends nothing for them.
        switch(messageType)
        {
        case 0:
            completed = reader.readBoolean();
            break;

        case 1:
            message = reader.readUtf8String();
            visible = reader.readBoolean();
            break;
        }
    }
}
