package com.valtelix.baseframework.utils;

import android.content.Context;

import com.valtelix.baseframework.base.BaseApplication;
import com.valtelix.baseframework.storage.DatabaseStorage;
import com.valtelix.baseframework.storage.MemoryStorage;

/**
 * Static helpers around DatabaseStorage and MemoryStorage
 */
public class ValtelixUtils {

    /**
     * 使用数据库空间存储加密的信息
     * save encrypt data to database
     *
     * @param context
     * @param msg
     * @param value
     * @return
     */
    public static boolean putEncryptDataByMsg(Context context, String msg, String value) {
        // A new DatabaseStorage per call; the data lives in the database, not in this object.
        DatabaseStorage databaseStorage = new DatabaseStorage(context);
        databaseStorage.saveEncryptData(msg, value);
        // Always true, even when encryption fails and the value is stored as given.
        return true;
    }

    /**
     * 使用数据库空间解密 msg 路径的信息
     * get Encrypt data from Database by message
     *
     * @param msg
     * @return
     */
    public static String getEncryptDataByMsg(String msg) {
        // Needs BaseApplication to be created first, since its context is used instead of a
        // caller's.
        DatabaseStorage databaseStorage = new DatabaseStorage(BaseApplication.getInstance().getApplicationContext());
        String returnData = databaseStorage.getEncryptData(msg);
        // A null result becomes "", so callers cannot tell a missing key from a stored empty
        // value.
        if (returnData == null) {
            returnData = "";
        }
        return returnData;
    }

    /**
     * save data to database
     * 存储信息到数据库
     *
     * @param context
     * @param msg
     * @param value
     * @return
     */
    public static boolean putDataByMsg(Context context, String msg, String value) {
        DatabaseStorage databaseStorage = new DatabaseStorage(context);
        databaseStorage.saveData(msg, value);
        return true;
    }

    /**
     * get data from database
     * 获取数据库路径为 msg 的信息
     *
     * @param msg
     * @return
     */
    public static String getDataByMsg(String msg) {
        DatabaseStorage databaseStorage = new DatabaseStorage(BaseApplication.getInstance().getApplicationContext());
        String returnData = databaseStorage.getData(msg);
        if (returnData == null) {
            returnData = "";
        }
        return returnData;
    }

    /**
     * 将数据存储到内存空间
     * save data to memory
     *
     * @param msg
     * @param value
     * @return
     */
    public static boolean putDataToMemoryByMsg(String msg, String value) {
        // This fresh instance still reads and writes the shared static map.
        MemoryStorage memoryStorage = new MemoryStorage();
        memoryStorage.saveData(msg, value);
        // Always true, even when the key is empty and nothing is saved.
        return true;
    }

    /**
     * 获取内存空间 msg 路径的信息
     * get data from memory by msg
     *
     * @param msg
     * @return
     */
    public static String getDataToMemoryByMsg(String msg) {
        MemoryStorage memoryStorage = new MemoryStorage();
        // Unlike the database getters, this returns null for a missing key.
        return memoryStorage.getData(msg);
    }

    /**
     * 将加密的信息存储到内存空间
     * save encrypt data to memory
     *
     * @param msg
     * @param value
     * @return
     */
    public static boolean putEncryptDataToMemory(String msg, String value) {
        MemoryStorage memoryStorage = new MemoryStorage();
        memoryStorage.saveEncryptData(msg, value);
        return true;
    }

    /**
     * 解密 msg 为key的信息
     * get Encrypt data by msg
     *
     * @param msg
     * @return
     */
    public static String getEncryptDataToMemory(String msg) {
        MemoryStorage memoryStorage = new MemoryStorage();
        // A missing key is passed to decryption; whatever comes back, or the null itself on
        // failure, is returned.
        return memoryStorage.getEncryptData(msg);
    }

    /**
     * clear memory data
     * 清除内存空间存储的信息
     */
    public static void clearMemoryData() {
        MemoryStorage memoryStorage = new MemoryStorage();
        memoryStorage.clear();
    }

    /**
     * clear DataBaseStorage Data clear
     * 清除数据库存储的信息
     */
    public static void clearDataBaseStorageData(Context pContext) {
        // Removes every entry in the database map, not only values written through this class.
        DatabaseStorage databaseStorage = new DatabaseStorage(pContext);
        databaseStorage.clear();
    }
}
