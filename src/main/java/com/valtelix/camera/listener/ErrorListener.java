package com.valtelix.camera.listener;

/** Failures reported by the camera view. */
public interface ErrorListener {

    /** The camera or the recording failed. */
    void onError();

    /** Recording was refused for want of the audio permission. */
    void AudioPermissionError();
}
