/*
 * Pairs a type code with a boxed value, and asString prints the value according to that code.
 */
package unnamed;

public class TypedValue
{
    byte type;
    Object value;
    
    public TypedValue(final byte type, final Object value) {
        super();
        this.type = type;
        this.value = value;
    }
    
    public String asString() {
        String s = null;
        // Types 1 to 3 expect an Integer, 4 and 5 a Double, and 6 a String. For example, type 4
        // holding 2.5 gives "2.5", and type 2 holding 7 gives "7". Any other code gives null, and
        // a value of the wrong class throws ClassCastException.
        switch (this.type) {
            case 1:
            case 2:
            case 3: {
                s = new StringBuilder().append(((Integer)this.value).intValue()).toString();
                break;
            }
            case 4:
            case 5: {
                s = new StringBuilder().append(((Double)this.value).doubleValue()).toString();
                break;
            }
            case 6: {
                s = (String)this.value;
                break;
            }
        }
        return s;
    }
}
