package interfaces;

import models.SearchItem;

/**
 * Hands a saved search back to the host, which fills the search form with it.
 */
public interface SearchComunicator {
    void setSearch(SearchItem item);
}
