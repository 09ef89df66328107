/*
 * Script action that shows a text message through CaiRingService by id and text, then finishes at
 * once.
 */
package unnamed;

public class ShowTextAction extends ScriptAction {
    /**
     * 消息类型
     */
    public byte messageType;
    /**
     * 消息ID
     */
    public short messageId;

    public String messageText;

    public ShowTextAction() {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        CaiRingService.showText(messageId, messageText);
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
        // The reads must follow the stream order of a byte type, a short id and a UTF-8 string.
        messageType = reader.readByte();
        messageId = reader.readShort();
        messageText = reader.readUtf8String();
    }
}
