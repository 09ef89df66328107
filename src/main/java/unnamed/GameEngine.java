package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The engine's state that scripts read and write (variables, switches, numbers, values, strings,
 * lists, arrays, object lists, the result table) and the scripts that events run.
 *
 * The game's data (load, from assets/scripts.bin) is read big-endian by PacketReader:
 *   short variables, short switches, short numbers, short values (counts);
 *   short strings, then each as readUtf8String;
 *   lists, arrays, ringLists, carLists, itemLists, effectLists, barrierLists, bridgeLists: each a
 *   short count of lists, every list a short length and that many ints;
 *   elementLists (the nodes IndexedSpriteNode picks from): the same, with nodes (as
 *   Serializer.readNode reads them) for the ints;
 *   table: short columns, short rows (all 0);
 *   float width, float height of the subject's touch area;
 *   the subject, as VehicleInfo.read reads it: its parts are the scripts, each an event number
 *   and an ActionList (a short step count, then each step a byte type id and the step's own
 *   read layout).
 * Step type ids: 0 ActionTrigger, 1 DestroyAdsAction, 2 LoadingBarAction, 3 LogEventAction,
 * 4 ResetTrackerAction, 5 SaveAction, 6 ScoreAction, 7 ScriptedQueryAction, 8 SetBoolAction,
 * 9 SetFlagAction, 10 SetValueAction, 11 ShowTextAction, 12 SignalAction, 13 SpriteFlagAction,
 * 14 SpriteStateAction, 15 StopMusicAction, 16 UserCenterAction; conditions 20 VariableComparison,
 * 21 TileConditionCheck (a condition's answer becomes ScriptState.operation: 1 true, 2 false).
 * The race runs event RACE_START once it has started; a pickup runs events 22 and 26.
 */
public class GameEngine {
    public static final int RACE_START = 0;
    private static GameEngine instance;
    public int[] variables = new int[64];
    public boolean[] switches = new boolean[64];
    public float[] numbers = new float[64];
    public int[] values = new int[64];
    public String[] strings = new String[64];
    public ObjectList lists = new ObjectList();
    public IntArrayHolder[] arrays = new IntArrayHolder[0];
    public ArrayList<ObjectList> ringLists = new ArrayList<ObjectList>();
    public ArrayList<ObjectList> carLists = new ArrayList<ObjectList>();
    public ArrayList<ObjectList> itemLists = new ArrayList<ObjectList>();
    public ArrayList<ObjectList> effectLists = new ArrayList<ObjectList>();
    public ArrayList<ObjectList> barrierLists = new ArrayList<ObjectList>();
    public ArrayList<ObjectList> bridgeLists = new ArrayList<ObjectList>();
    public ObjectList elementLists = new ObjectList();
    public ObjectList table = new ObjectList();
    // The vehicle the scripts act on; events hand it the player's car.
    public VehicleInfo subject = new VehicleInfo();
    public ScriptState[] events = new ScriptState[0];

    // The race's timed-effect templates, models and animations by number (GameConfig.load fills them).
    public TimedEffect[] templates = new TimedEffect[0];
    public Serializer[] models = new Serializer[0];
    public Serializer[] animations = new Serializer[0];

    public TimedEffect getTemplate(int n) {
        return templates[n];
    }

    public Serializer getModel(int n) {
        return models[n];
    }

    public Serializer getAnimation(int n) {
        return animations[n];
    }

    /** Sound n (play() plays it once); the platform's audio manager loads it. */
    public AbstractSound getSound(int n) {
        return SoundManager.getInstance().getSound(n);
    }

    /** A new player of sound n (the race's engine sound). */
    public AbstractSound createSound(int n) {
        return SoundManager.getInstance().createSound(n);
    }

    public static GameEngine getInstance() {
        if (instance == null)
            instance = new GameEngine();
        return instance;
    }

    public int getVariable(int index) {
        return variables[index];
    }

    public void setVariable(int index, int value) {
        variables[index] = value;
    }

    public void setVariable(int index, float value) {
        variables[index] = (int) value;
    }

    public float getNumber(int index) {
        return numbers[index];
    }

    public void setNumber(int index, float value) {
        numbers[index] = value;
    }

    public int getValue(int index) {
        return values[index];
    }

    public void setValue(int index, int value) {
        values[index] = value;
    }

    /** An event the data holds no script for runs an empty one. */
    public ScriptState getEvent(int number) {
        if (number >= events.length || events[number] == null)
            return new ScriptState(new ActionList());
        return events[number];
    }

    public void load(InputStream in) {
        PacketReader rs = new PacketReader(in);
        variables = new int[rs.readShort()];
        switches = new boolean[rs.readShort()];
        numbers = new float[rs.readShort()];
        values = new int[rs.readShort()];
        strings = new String[rs.readShort()];
        for (int i = 0; i < strings.length; i++)
            strings[i] = rs.readUtf8String();
        lists = new ObjectList();
        for (ObjectList list : readLists(rs))
            lists.add(list);
        ArrayList<ObjectList> holders = readLists(rs);
        arrays = new IntArrayHolder[holders.size()];
        for (int i = 0; i < arrays.length; i++) {
            ObjectList list = holders.get(i);
            arrays[i] = new IntArrayHolder(new int[list.size]);
            for (int j = 0; j < list.size; j++)
                arrays[i].values[j] = (Integer) list.get(j);
        }
        ringLists = readLists(rs);
        carLists = readLists(rs);
        itemLists = readLists(rs);
        effectLists = readLists(rs);
        barrierLists = readLists(rs);
        bridgeLists = readLists(rs);
        elementLists = new ObjectList();
        for (int i = rs.readShort(); i > 0; i--) {
            ObjectList list = new ObjectList();
            for (int j = rs.readShort(); j > 0; j--)
                list.add(Serializer.readNode(rs));
            elementLists.add(list);
        }
        table = new ObjectList();
        short columns = rs.readShort(), rows = rs.readShort();
        for (int i = 0; i < columns; i++) {
            ObjectList column = new ObjectList();
            for (int j = 0; j < rows; j++)
                column.add(Integer.valueOf(0));
            table.add(column);
        }
        TouchArea area = new TouchArea(rs.readFloat(), rs.readFloat());
        VehicleInfo scripts = new VehicleInfo();
        scripts.read(rs);
        scripts.shape = area;
        events = new ScriptState[0];
        scripts.initParts();
    }

    private static ArrayList<ObjectList> readLists(PacketReader rs) {
        ArrayList<ObjectList> result = new ArrayList<ObjectList>();
        for (int i = rs.readShort(); i > 0; i--) {
            ObjectList list = new ObjectList();
            for (int j = rs.readShort(); j > 0; j--)
                list.add(Integer.valueOf(rs.readInt()));
            result.add(list);
        }
        return result;
    }

    /** Reads one script step: its type id, then the step's own fields. */
    public static Object readStep(PacketReader rs) {
        byte type = rs.readByte();
        if (type == 20 || type == 21) {
            Condition condition = type == 20 ? new VariableComparison() : new TileConditionCheck();
            condition.read(rs);
            return condition;
        }
        ScriptAction action;
        switch (type) {
            case 0: action = new ActionTrigger(); break;
            case 1: action = new DestroyAdsAction(); break;
            case 2: action = new LoadingBarAction(); break;
            case 3: action = new LogEventAction(); break;
            case 4: action = new ResetTrackerAction(); break;
            case 5: action = new SaveAction(); break;
            case 6: action = new ScoreAction(); break;
            case 7: action = new ScriptedQueryAction(); break;
            case 8: action = new SetBoolAction(); break;
            case 9: action = new SetFlagAction(); break;
            case 10: action = new SetValueAction(); break;
            case 11: action = new ShowTextAction(); break;
            case 12: action = new SignalAction(); break;
            case 13: action = new SpriteFlagAction(); break;
            case 14: action = new SpriteStateAction(); break;
            case 15: action = new StopMusicAction(); break;
            case 16: action = new UserCenterAction(); break;
            default: throw new IllegalStateException("script step type " + type);
        }
        action.read(rs);
        return action;
    }
}
