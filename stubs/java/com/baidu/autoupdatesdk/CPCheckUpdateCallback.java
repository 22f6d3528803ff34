// Stand-in for the Baidu auto-update SDK: the answer to an update check.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {

    /** Both null: no update. */
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
