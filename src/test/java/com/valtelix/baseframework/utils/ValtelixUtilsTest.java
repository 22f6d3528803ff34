/*
 * Robolectric test: storing twice under one key keeps the later value, getDataByMsg does not
 * return that plaintext, and unknown or cleared keys read back as empty strings.
 */
package com.valtelix.baseframework.utils;

import android.content.Context;

import com.ralsavio.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ValtelixUtilsTest extends AppTest {

    @Test
    public void storedValuesAreKeptEncryptedAndReadBackUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        ValtelixUtils.putEncryptDataByMsg(context, "USER_ID", "42");
        // The second put replaces the first, so 43, not 42, must come back.
        ValtelixUtils.putEncryptDataByMsg(context, "USER_ID", "43");

        assertEquals("43", ValtelixUtils.getEncryptDataByMsg("USER_ID"));
        assertNotEquals("43", ValtelixUtils.getDataByMsg("USER_ID"));
        assertEquals("", ValtelixUtils.getEncryptDataByMsg("NEVER_STORED"));

        ValtelixUtils.clearDataBaseStorageData(context);
        assertEquals("", ValtelixUtils.getEncryptDataByMsg("USER_ID"));
    }
}
