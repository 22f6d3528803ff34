package com.valtelix.camera.listener;

/** Click on a control of the camera view (the back button). */
public interface ClickListener {

    void onClick();
}
