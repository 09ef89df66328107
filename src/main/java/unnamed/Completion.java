package unnamed;

/** Told when a script step is done; actions call it complete or finish. */
public interface Completion {
    void complete();

    default void finish() {
        complete();
    }
}
