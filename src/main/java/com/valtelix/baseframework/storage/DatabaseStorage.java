/*
 * Stores key/value strings through the ValteLixDatabase singleton, with optional AES/Base64
 * encryption on write and decryption on read, both using the fixed key and vector from AESUtil.
 * Plain and encrypted entries go through the same insertMapData and getMapData calls. A key
 * written with saveData and read with getEncryptData therefore falls back to the stored text when
 * decryption fails.
 */
package com.valtelix.baseframework.storage;

import android.content.Context;
import android.text.TextUtils;

import com.valtelix.baseframework.utils.AESUtil;
import com.valtelix.baseframework.utils.KLog;

/***
 * 这是对数据库的读写操作实现
 */
public class DatabaseStorage implements IStorage {
    private ValteLixDatabase mValteLixDatabase;

    public DatabaseStorage(Context pContext) {
        mValteLixDatabase = ValteLixDatabase.getInstance(pContext);
    }

    @Override
    public void saveEncryptData(String pKey, String pValue) {
        // Encryption runs only for a non-empty key and value; otherwise, or if encryption throws,
        // the value is inserted unchanged.
        if (!TextUtils.isEmpty(pKey) && !TextUtils.isEmpty(pValue)) {
            try {
                pValue = AESUtil.EncryptAesBase64(pValue, AESUtil.secretKey, AESUtil.vector);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
        mValteLixDatabase.insertMapData(pKey, pValue);
    }

    @Override
    public void removeData(String pKey) {
        mValteLixDatabase.deleteMapData(pKey);
    }

    @Override
    public void saveData(String pKey, String pValue) {
        mValteLixDatabase.insertMapData(pKey, pValue);
    }

    @Override
    public void clear() {
        mValteLixDatabase.deleteAllMapData();
    }

    @Override
    public String getData(String pKey) {
        return mValteLixDatabase.getMapData(pKey);
    }

    @Override
    public String getEncryptData(String pKey) {
        String pValue = mValteLixDatabase.getMapData(pKey);
        try {
            pValue = AESUtil.DecryptAesBase64(pValue, AESUtil.secretKey, AESUtil.vector);
        } catch (Exception pE) {
            // On failure the value is returned exactly as read from the database rather than null.
            KLog.w("DatabaseStorage 尝试解密数据失败，直接返回源数据。");
        }
        return pValue;
    }

}
