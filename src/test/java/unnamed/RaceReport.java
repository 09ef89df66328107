package unnamed;

import java.util.*;

/** What RaceLauncher prints of a race. */
public class RaceReport {
    static ArrayList<String> order = new ArrayList<String>();
    static HashSet<Object> seen = new HashSet<Object>();

    static String name(RaceController race, Car car) {
        return car == race.player ? "player" : "car" + Arrays.asList(race.cars).indexOf(car);
    }

    /** Prints the HUD each second and what appeared on the map; notes the cars that finished. */
    public static void poll(RaceController race, float t) {
        Car p = race.player;
        if (Math.round(t * 1000) % 1000 == 0) {
            System.out.printf(Locale.ROOT, "t=%3.0fs lap %d/%d place %d speed %.0f km/h lateral %.2f m items %d%n", t,
                p.lapCount, Rules.lapTotal(), p.place + 1, p.speed * 3.6f, p.lateralOffset, Scene.entities.size());
        }
        for (Serializer s : MapLoader.instance.objects) {
            if (seen.add(s) && (s instanceof Explosion || s instanceof CaptureEffect)) {
                boolean blast = s instanceof Explosion;
                System.out.printf(Locale.ROOT, "t=%.2fs %s at %s%n", t, blast ? "homing bullet exploded" : "pickup captured",
                    name(race, blast ? ((Explosion) s).car : ((CaptureEffect) s).target));
            }
        }
        for (Car car : race.cars) {
            if (car.finished && seen.add(car)) {
                order.add(String.format(Locale.ROOT, "%s at %.2fs", name(race, car), t));
            }
        }
    }

    public static String finish(RaceController race) {
        ObjectList t = GameEngine.getInstance().table;
        StringBuilder s = new StringBuilder("finish order: " + order + "\ntable (minutes, seconds, hundredths):");
        for (int r = 0; r < race.cars.length; r++) {
            s.append(String.format(Locale.ROOT, "\n  %d: %s %s %s", r + 1, t.column(Rules.slotKey).get(r),
                t.column(Rules.bestSecKey).get(r), t.column(Rules.bestHundredthsKey).get(r)));
        }
        return s.toString();
    }
}
