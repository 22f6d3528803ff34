/*
 * Holds key/value strings in one static HashMap, so every MemoryStorage instance reads and writes
 * the same data until the process ends or clear is called. Encrypted entries use AESUtil's fixed
 * key and vector and sit beside plain ones.
 */
package com.valtelix.baseframework.storage;

import android.text.TextUtils;

import com.valtelix.baseframework.utils.AESUtil;
import com.valtelix.baseframework.utils.KLog;

import java.util.HashMap;

/**
 * 使用静态 HashMap 在内存中保存数据，进程结束后数据不保留
 */
public class MemoryStorage implements IStorage {
    /**
     * Static so that callers creating a new instance per call still share the same contents.
     */
    private static HashMap<String, String> dataCache = new HashMap<>();

    @Override
    public void saveData(String pKey, String pValue) {
        // Null or empty keys are logged and dropped, while null values are stored.
        if (pKey == null || TextUtils.isEmpty(pKey)) {
            KLog.w("error,save data key = null 0r key = empty");
        } else {
            dataCache.put(pKey, pValue);
        }
    }

    @Override
    public void clear() {
        dataCache.clear();
    }

    @Override
    public String getData(String pKey) {
        return dataCache.get(pKey);
    }

    @Override
    public void removeData(String pKey) {
        dataCache.remove(pKey);
    }

    @Override
    public void saveEncryptData(String pKey, String pValue) {
        // An empty key or value, or an encryption exception, leaves the map untouched.
        if (!TextUtils.isEmpty(pKey) && !TextUtils.isEmpty(pValue)) {
            String aesData = null;
            try {
                aesData = AESUtil.EncryptAesBase64(pValue, AESUtil.secretKey, AESUtil.vector);
                dataCache.put(pKey, aesData);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    @Override
    public String getEncryptData(String pKey) {
        String returnData = dataCache.get(pKey);
        try {
            returnData = AESUtil.DecryptAesBase64(returnData, AESUtil.secretKey, AESUtil.vector);
        } catch (Exception pE) {
            // A decryption failure returns the stored string as it is.
            KLog.w("MemoryStorage 尝试解密数据失败，直接返回源数据。");
        }
        return returnData;
    }
}
