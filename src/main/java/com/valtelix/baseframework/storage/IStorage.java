/*
 * Key/value storage contract, with plain and encrypted saves and reads.
 */
package com.valtelix.baseframework.storage;

public interface IStorage {

    void saveData(String key, String value);

    void saveEncryptData(String key, String value);

    String getData(String key);

    String getEncryptData(String key);

    void removeData(String key);

    void clear();
}
