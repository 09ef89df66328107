/*
 * Builds a readable trace of a running race for tests. poll is called over and over with the race
 * time. On whole seconds it prints a HUD line. It also prints any change in the first ten engine
 * variables and switches, camera changes, and each new explosion or capture effect, and it records
 * the order in which cars finish. finish then turns that order, the engine state and the time
 * table into one summary. The static fields carry state between calls and nothing here resets
 * them, so a second race in the same process starts with the first race's records.
 */
package unnamed;

import java.util.*;

/** What RaceLauncher prints of a race. */
public class RaceReport {
    /**
     * Labels such as "car2 at 41.30s", in the order poll first saw each car finished.
     */
    static ArrayList<String> order = new ArrayList<String>();
    /**
     * Scene objects and cars share this one set, so each is reported at most once.
     */
    static HashSet<Object> seen = new HashSet<Object>();
    static Camera camera;
    /**
     * Starts empty, and engineState() never returns an empty string, so the first poll always
     * prints the engine line.
     */
    static String engineState = "";

    static String engineState() {
        GameEngine e = GameEngine.getInstance();
        // Only the first ten entries of each array are shown; Arrays.copyOf pads with defaults if
        // an array is shorter.
        return "variables 0-9 " + Arrays.toString(Arrays.copyOf(e.variables, 10)) + ", switches 0-9 " + Arrays.toString(Arrays.copyOf(e.switches, 10));
    }

    static String name(RaceController race, Car car) {
        // The player is matched by identity. Any other car is named by its index in race.cars, so
        // a car not in that array becomes "car-1".
        return car == race.player ? "player" : "car" + Arrays.asList(race.cars).indexOf(car);
    }

    /** Prints the HUD and the items each second, camera switches and what appeared on the map; notes the cars that finished. */
    public static void poll(RaceController race, float t) {
        Car p = race.player;
        // Rounding to milliseconds keeps float drift from skipping a second. For example, t =
        // 2.9999 rounds to 3000 and prints, while t = 2.5 gives 2500 and does not.
        if (Math.round(t * 1000) % 1000 == 0) {
            int slicks = 0;
            for (Missile m : Scene.entities) {
                slicks += m instanceof Slick ? 1 : 0;
            }
            System.out.printf(Locale.ROOT, "t=%3.0fs lap %d/%d place %d speed %.0f km/h lateral %.2f m items: %d missiles %d slicks, boost %.1fs %.0f charges%n",
                t, p.lapCount, Rules.lapTotal(), p.place + 1, p.speed * 3.6f, p.lateralOffset, Scene.entities.size() - slicks, slicks,
                Math.max(0, p.boostTime), p.boostCharges);
        }
        // On a change the summary string is built twice: once to compare and once to store.
        if (!engineState().equals(engineState)) {
            engineState = engineState();
            System.out.printf(Locale.ROOT, "t=%.2fs engine %s%n", t, engineState);
        }
        if (MapLoader.instance.camera != camera) {
            camera = MapLoader.instance.camera;
            String[] names = {"A", "B", "C", "D"};
            Camera[] all = {GameConfig.getCameraA(), GameConfig.getCameraB(), GameConfig.getCameraC(), GameConfig.getCameraD()};
            // The camera must be one of the four from GameConfig; otherwise indexOf gives -1 and
            // the array lookup throws.
            System.out.printf(Locale.ROOT, "t=%.2fs camera %s (lap %d, distance %.0f)%n", t, names[Arrays.asList(all).indexOf(camera)], p.lapCount, p.getDistance());
        }
        for (Serializer s : MapLoader.instance.objects) {
            // seen.add runs first, so every object is marked seen even when it is neither type and
            // is never printed.
            if (seen.add(s) && (s instanceof Explosion || s instanceof CaptureEffect)) {
                boolean blast = s instanceof Explosion;
                Car car = blast ? ((Explosion) s).car : ((CaptureEffect) s).target;
                System.out.printf(Locale.ROOT, "t=%.2fs %s at %s (place on the map %.1f, %.1f m)%n", t,
                    blast ? "homing bullet exploded" : "pickup captured", name(race, car), car.getX(), car.getZ());
            }
        }
        for (Car car : race.cars) {
            // The car enters seen only at the first poll after it finished, so its recorded time
            // is that poll's t.
            if (car.finished && seen.add(car)) {
                order.add(String.format(Locale.ROOT, "%s at %.2fs", name(race, car), t));
            }
        }
    }

    /**
     * Numbers table rows from 1, one row for each car in race.cars.
     */
    public static String finish(RaceController race) {
        ObjectList t = GameEngine.getInstance().table;
        StringBuilder s = new StringBuilder("finish order: " + order + "\nengine " + engineState() + "\ntable (minutes, seconds, hundredths):");
        for (int r = 0; r < race.cars.length; r++) {
            // Rows 0 to cars.length-1 are read, so each of the three columns needs at least that
            // many rows.
            s.append(String.format(Locale.ROOT, "\n  %d: %s %s %s", r + 1, t.column(Rules.slotKey).get(r),
                t.column(Rules.bestSecKey).get(r), t.column(Rules.bestHundredthsKey).get(r)));
        }
        return s.toString();
    }
}
