package com.valtelix.camera.listener;

import android.graphics.Bitmap;

/** Results of the camera view. */
public interface JCameraListener {

    /** A photo was taken. */
    void captureSuccess(Bitmap bitmap);

    /** A video was recorded; url is the absolute path of the video file. */
    void recordSuccess(String url, Bitmap firstFrame);
}
