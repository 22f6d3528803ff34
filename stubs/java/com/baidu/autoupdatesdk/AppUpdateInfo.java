// Stand-in for the Baidu auto-update SDK: an available update (never produced: there is no update server).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
