package unnamed;

/**
 * Scratch object of AabbTree; the tree keeps one and reads nothing from it.
 */
public class TreeScratch {
}
