package unnamed;

/**
 * A service only GameContext names; nothing calls into it.
 */
public class NetworkState {
}
