package unnamed;

/** The index of a list item, itself a dynamic value. */
public class Expression extends DynamicValue {
}
