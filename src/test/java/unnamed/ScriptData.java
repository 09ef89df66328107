package unnamed;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes src/main/assets/scripts.bin in the layout GameEngine.load reads (run: main with the path). */
public class ScriptData {
    static DataOutputStream o;

    static void s(int... v) throws IOException { for (int x : v) o.writeShort(x); }
    static void b(int... v) throws IOException { for (int x : v) o.writeByte(x); }
    static void i(int... v) throws IOException { for (int x : v) o.writeInt(x); }
    static void list(int... v) throws IOException { s(1, v.length); i(v); }
    static void log(int keyOne, int keyTwo, int valueTwo, boolean one, boolean two) throws IOException {
        b(3, 0); i(keyOne, keyTwo, valueTwo, 0);
        o.writeBoolean(one); o.writeBoolean(two); o.writeBoolean(false);
        i(0); s(0); for (int k = 0; k < 4; k++) { i(0); s(0); }
    }

    public static void main(String[] args) throws IOException {
        o = new DataOutputStream(new FileOutputStream(args[0]));
        s(64, 64, 64, 64, 4);
        for (String t : new String[] {"race_start", "pickup", "score", "config"}) o.writeUTF(t);
        list(5, 7, 9); // lists
        list(1, 2, 3); // arrays
        for (int k = 0; k < 6; k++) list(10 + k, 20 + k); // ring, car, item, effect, barrier, bridge lists
        s(1, 3); for (int k = 0; k < 3; k++) { o.writeFloat(16 * k); o.writeFloat(0); } // element lists: one of three nodes, 16 apart
        s(3, 16); // table: slot, seconds, hundredths; 16 rows
        o.writeFloat(200); o.writeFloat(200); // subject's touch area
        o.writeUTF("scripts"); s(0, 0); b(3); // the subject (VehicleInfo) and its 3 scripts
        s(0, 16); // GameEngine.RACE_START
        b(2, 0, 1); // LoadingBarAction: show the bar while the race sets up
        b(1, 0); // DestroyAdsAction
        b(4, 0); // ResetTrackerAction
        b(15); // StopMusicAction
        log(0, 0, 0, true, false); // LogEventAction "race_start"
        b(11, 0); s(1); o.writeUTF("GO!"); // ShowTextAction
        b(8, 0, 1); // SetBoolAction flags[0] = true
        b(0, 0); s(0); // ActionTrigger resets ringLists[0]
        b(20, 0); s(1, 2); // VariableComparison of variables 1 and 2
        b(9); s(1); // SetFlagAction switches[1] = its answer
        b(12, 0, 1); // SignalAction 1
        b(14, 0); s(3, 0); // SpriteStateAction switches[3] = !active
        b(14, 1); s(3, 4); // SpriteStateAction variables 3, 4 = position
        b(13, 1); // SpriteFlagAction true
        b(6, 0); s(0); // ScoreAction 0
        b(2, 0, 0); // LoadingBarAction: cancel the bar
        s(26, 8);
        b(6, 0); s(100); // ScoreAction 100
        b(14, 0); s(3, 0); // SpriteStateAction switches[3] = !active (made active at the start)
        b(14, 1); s(3, 4); // SpriteStateAction variables 3, 4 = position at the pickup
        b(7, 0); s(5, 6); // ScriptedQueryAction touch -> variables 5, 6
        b(7, 10); s(7, 8); // ScriptedQueryAction pointer angle -> variable 7
        b(21, 0); // TileConditionCheck: touch inside the car
        b(9); s(2); // SetFlagAction switches[2] = its answer
        log(0, 1, 5, false, true); // LogEventAction "pickup" = variable 5
        s(22, 4);
        b(10, 0); s(5); // SetValueAction variable 5
        b(7, 6); s(9, 10); // ScriptedQueryAction squared drag -> variable 9
        b(5, 0); // SaveAction
        b(16); i(1); // UserCenterAction 1
        b(0, 0); // no front or rear part
        o.close();
    }
}
