package com.obrinex.common_utils.utils.common;

/**
 * Generic key-value storage interface
 */
public interface KeyValueStore {
    
    /**
     * Put a value into the store
     * @param key Key to store the value under
     * @param value Value to store
     * @param <T> Type of value
     */
    <T> void putValue(String key, T value);
    
    /**
     * Retrieve a value from the store
     * @param key Key to retrieve value for
     * @param <T> Expected type of value
     * @return The stored value
     */
    <T> T getValue(String key);
    
    /**
     * Remove a value from the store
     * @param key Key to remove
     */
    void removeValue(String key);
}
