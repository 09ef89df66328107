package unnamed;

/**
 * Adds no members. All behaviour comes from Shape.
 */
public class TriangleShape extends Shape {
}
