/*
 * Maps accelerometer x and y readings to a rotation of 0, 90, 180 or 270 degrees. It uses
 * whichever axis has the larger magnitude, with a threshold of 4 on x and 7 on y.
 */
package com.valtelix.camera.utils;

public class AngleUtil {

    /**
     * For example, x=5, y=2 gives 270, and x=-3, y=1 gives 0 because x dominates but does not pass
     * -4; a dominant y at 0 and 7 likewise stays 0.
     */
    public static int getSensorAngle(final float x, final float y) {
        int sensorAngle = 0;
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                sensorAngle = 270;
            } else if (x < -4) {
                sensorAngle = 90;
            }
        } else {
            if (y > 7) {
                sensorAngle = 0;
            } else if (y < -7) {
                sensorAngle = 180;
            }
        }

        return sensorAngle;
    }

}
