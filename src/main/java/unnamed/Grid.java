package unnamed;

/** A grid of cells, columns by rows. */
public class Grid {
    public final int columns;
    public final int rows;

    public Grid(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
