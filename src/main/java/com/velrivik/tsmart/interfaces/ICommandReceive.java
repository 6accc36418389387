package com.velrivik.tsmart.interfaces;

/**
 * What came back for a command.
 */
public interface ICommandReceive {

    /**
     * The answer as JSON text: {"serial":"n","code":0,...}; code -1 = not sent or connection lost.
     */
    String getResult();
}
