package architectury_inject_parkedge_common_3efffcb631eb4b35a7a4958b498b65dc_8d158dbf82a93fa95791ffdf736fda86dbed45ac50fa15ca174fedd058e7db85parkedgecommon103devjar;

/**
 * Holds the name of the platform this code was built for.
 * The {@code getCurrentTarget} method returns that platform name.
 */
public final class PlatformMethods {
    /**
     * Always returns the fixed string "fabric", so callers comparing targets only ever see this
     * value.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
