/*
 * Names the three movement actions a client can report to the server.
 */
package com.mivevio.network;

public enum MovementAction {
    SLIDE,
    ROLL,
    RESET_FALL
}
