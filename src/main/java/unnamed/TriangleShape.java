package unnamed;

/**
 * Adds no members. All behaviour comes from md_placeholder.
 */
public class TriangleShape extends md_placeholder {
}
