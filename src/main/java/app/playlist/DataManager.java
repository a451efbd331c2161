package app.playlist;

/**
 * What a service may be built with besides App's shared context and database; the services take
 * everything from App, so callers pass null.
 */
public final class DataManager {

    private DataManager() {
    }
}
