/*
 * Orders two Cars by getDistance, returning -1, 0 or 1, and both arguments must be Cars or the
 * casts throw.
 */
package unnamed;

public class ActorDistanceComparator implements OrderedComparator
{
    @Override
    public int compare(final Object o, final Object o2) {
        final Car car = (Car)o;
        final Car car2 = (Car)o2;
        int n;
        // For example, o at 120 and o2 at 100 give 100 − 120 < 0, so -1. With o at 100 and o2 at
        // 120 the result is 1.
        if (car2.getDistance() - car.getDistance() == 0.0f) {
            n = 0;
        }
        else if (car2.getDistance() - car.getDistance() > 0.0f) {
            n = 1;
        }
        else {
            n = -1;
        }
        return n;
    }
}
