// Stand-in for the Baidu location SDK: the listener that LocationClient hands each fix to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** Called on the main thread with one result per LocationClient.start(). */
    public abstract void onReceiveLocation(BDLocation location);
}
