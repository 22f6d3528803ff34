// Stand-in for the Baidu auto-update SDK: an update already downloaded (never produced: there is no
// update server).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {

    private String installPath;
    private String appSName;
    private String appVersionName;
    private String appChangeLog;

    public String getInstallPath() {
        return installPath;
    }

    public String getAppSName() {
        return appSName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
