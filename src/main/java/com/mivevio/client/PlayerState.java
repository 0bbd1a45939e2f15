package com.mivevio.client;

/**
 * The states of the movement state machine.
 */
public enum PlayerState {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    IDLE,
    RUNNING,
    AIRBORNE,
    SIDESTEP,
    SHIFTING,
    SLIDING,
    COILING,
    WALLRUN,
    CLIMBING,
    WALLCLIMB,
    VAULTING,
    ROLLING,
    HARD_LANDING,
    HIGH_CLIMB
}
