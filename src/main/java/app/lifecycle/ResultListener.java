package app.lifecycle;

/**
 * Told by a worker task that the session's log must not be kept.
 */
public interface ResultListener {
    /**
     * Takes no arguments. It applies to the whole current session.
     */
    void onCleansingRequired();
}
