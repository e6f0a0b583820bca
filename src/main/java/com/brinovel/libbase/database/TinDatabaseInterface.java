package com.brinovel.libbase.database;

/**
 * A key-value store the game reads and writes through TinDatabaseShared.
 */
public interface TinDatabaseInterface {

    void _setItem(String key, String value);

    String _getItem(String key);

    void _removeItem(String key);

    void _commit();
}
