package com.velrivik.tsmart.interfaces;

/**
 * Result of one command sent to a local device.
 */
public interface CommandCallback {

    /**
     * Runs on an SDK TCP thread, never the main thread, so UI work has to be posted.
     */
    void onProgressMessage(ICommandReceive receive);
}
