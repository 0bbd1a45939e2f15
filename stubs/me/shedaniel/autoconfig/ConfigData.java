// Stand-in for Cloth Config's AutoConfig ConfigData: the interface config classes implement.
package me.shedaniel.autoconfig;

public interface ConfigData {
    /** Called after each load; may fix up values, or throw to reject the loaded config. */
    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
