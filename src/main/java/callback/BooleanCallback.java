package callback;

/**
 * Receives a yes/no answer, such as whether a device is new.
 */
public interface BooleanCallback {
    /**
     * Takes a primitive, so the answer is never null.
     */
    void onResult(boolean result);
}
