/*
 * Float math helpers for the physics code, where PhysicsSettings flags choose between plain Math
 * calls and faster paths. A static block fills SIN_TABLE once when the class loads. When the table
 * is enabled, sin and cos read it through sinLookup, and cos is computed as the sine of pi/2 minus
 * the angle. abs, floorInt and roundInt each have a fast branch, and fast roundInt is built on
 * floorInt.
 */
package unnamed;

public class MathUtil extends PlatformMathUtil
{

    // Sine values sampled every 0.00011 radians, used when the lookup table is enabled.
    public static final float[] SIN_TABLE = new float[PhysicsSettings.sinTableLength];

    static 
    {
        for(int i = 0; i < PhysicsSettings.sinTableLength; i++)
            SIN_TABLE[i] = (float)Math.sin(0.00011F * i);

    }

    public static final float abs(float value)
    {
        if(PhysicsSettings.fastAbs)
        {
            // The fast path negates anything that is not above zero, so -3 gives 3 and -0.0 gives
            // 0.0.
            if(!(value > 0.0F))
                value = -value;
        } else
        {
            value = Math.abs(value);
        }
        return value;
    }

    public static final float clamp(float value, float low, float high)
    {
        // min is applied before max, so when low exceeds high the result is low; clamp(5, 0, 0.2)
        // gives 0.2.
        return max(low, min(value, high));
    }

    public static final float cos(float angle)
    {
        if(PhysicsSettings.sinTableEnabled)
            angle = sinLookup(1.5707964F - angle);
        else
            angle = (float)Math.cos(angle);
        return angle;
    }

    public static final float distance(Vector2 v2a, Vector2 v2b)
    {
        return sqrt(distanceSquared(v2a, v2b));
    }

    public static final float distanceSquared(Vector2 v2a, Vector2 v2b)
    {
        float dx = v2a.x - v2b.x;
        float dy = v2a.y - v2b.y;
        return dx * dx + dy * dy;
    }

    public static final int floorInt(float value)
    {
        int i;
        if(PhysicsSettings.fastFloor)
        {
            // The cast truncates toward zero, so a negative non-integer needs one subtracted: -2.5
            // casts to -2 and becomes -3, while -2.0 stays -2.
            i = (int)value;
            if(value < 0.0F && value != i)
                i--;
        } else
        {
            i = (int)Math.floor(value);
        }
        return i;
    }

    public static final int max(int i, int j)
    {
        if(i > j)
            return i;
        else
            return j;
    }

    public static final float max(float first, float second)
    {
        if(first > second)
            return first;
        else
            return second;
    }

    public static final int min(int i, int j)
    {
        if(i < j)
            return i;
        else
            return j;
    }

    public static final float min(float first, float second)
    {
        if(first < second)
            return first;
        else
            return second;
    }

    public static final int roundInt(float value)
    {
        // Fast rounding is floor(value + 0.5), so 2.5 gives 3 and -2.5 gives floor(-2.0) = -2.
        if(PhysicsSettings.fastRound)
            return floorInt(0.5F + value);
        else
            return Math.round(value);
    }

    public static final float sin(float angle)
    {
        if(PhysicsSettings.sinTableEnabled)
            angle = sinLookup(angle);
        else
            angle = (float)Math.sin(angle);
        return angle;
    }

    public static final float sinLookup(float angle)
    {
        float result;
        // Java's % keeps the sign of the angle, so a negative remainder is shifted up by 2 pi; an
        // angle of -1 becomes about 5.2832.
        float wrapped = angle % 6.2831855F;
        if(wrapped < 0.0F)
            wrapped += 6.2831855F;
        if(PhysicsSettings.sinTableLerp)
        {
            float position = wrapped / 0.00011F;
            int index = (int)position;
            if(index != 0)
                position %= index;
            // The last entry blends with SIN_TABLE[0] because index + 1 would run past the end of
            // the table.
            if(index == PhysicsSettings.sinTableLength - 1)
                result = position * SIN_TABLE[0] + SIN_TABLE[index] * (1.0F - position);
            else
                result = position * SIN_TABLE[index + 1] + (1.0F - position) * SIN_TABLE[index];
        } else
        {
            // Without interpolation the nearest sample is used: 5.2832 / 0.00011 rounds to 48029,
            // and % sinTableLength keeps the index inside the table.
            result = SIN_TABLE[roundInt(wrapped / 0.00011F) % PhysicsSettings.sinTableLength];
        }
        return result;
    }

    public static final float sqrt(float value)
    {
        return (float)Math.sqrt(value);
    }

    public MathUtil()
    {
    }
}
