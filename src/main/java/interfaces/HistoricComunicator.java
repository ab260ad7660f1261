package interfaces;

/**
 * Tells the host that the stored history changed, so the history list reloads.
 */
public interface HistoricComunicator {
    void reload();
}
