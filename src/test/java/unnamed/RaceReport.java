package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/** What the launcher prints of a race: the player's HUD line, the finish order and the table. */
public class RaceReport {
    static ArrayList<String> order = new ArrayList<String>();

    static String name(RaceController race, Car car) {
        return car == race.player ? "player" : "car" + java.util.Arrays.asList(race.cars).indexOf(car);
    }

    public static String player(RaceController race) {
        Car p = race.player;
        return String.format(Locale.ROOT, "lap %d/%d place %d speed %.0f km/h lateral %.2f m items %d", p.lapCount,
            Rules.lapTotal(), p.place + 1, p.speed * 3.6f, p.lateralOffset, Scene.entities.size());
    }

    static HashSet<Serializer> seen = new HashSet<Serializer>();

    /** Prints what appeared on the map since the last call and notes the cars that finished. */
    public static void poll(RaceController race, float seconds) {
        for (Serializer s : MapLoader.instance.objects) {
            if (seen.add(s) && (s instanceof Explosion || s instanceof CaptureEffect)) {
                Car car = s instanceof Explosion ? ((Explosion) s).car : ((CaptureEffect) s).target;
                System.out.println(String.format(Locale.ROOT, "t=%.2fs %s at %s", seconds,
                    s instanceof Explosion ? "homing bullet exploded" : "pickup captured", name(race, car)));
            }
        }
        for (Car car : race.cars) {
            String n = name(race, car);
            if (car.finished && !order.toString().contains(n + " ")) {
                order.add(String.format(Locale.ROOT, "%s at %.2fs", n, seconds));
            }
        }
    }

    public static String finish(RaceController race) {
        StringBuilder s = new StringBuilder("finish order: " + order + "\nplaces now:");
        for (Car car : race.sortedCars) {
            s.append(' ').append(name(race, car)).append(car.finished ? "(done)" : "(lap " + car.lapCount + ")");
        }
        ObjectList t = GameEngine.getInstance().table;
        s.append("\ntable (slot, seconds, hundredths):");
        for (int r = 0; t.size > 2 && r < t.column(0).size; r++) {
            s.append(String.format(Locale.ROOT, "\n  %d: %s %s %s", r + 1, t.column(0).get(r), t.column(1).get(r), t.column(2).get(r)));
        }
        return s.toString();
    }
}
