package com.velrivik.base;

/**
 * A screen that asks for a permission on behalf of its fragments (the home's scan button).
 */
public interface RequestPermission {
    /**
     * Fragments call this so their activity runs the camera permission request.
     */
    void onRequestCameraPermission();
}
