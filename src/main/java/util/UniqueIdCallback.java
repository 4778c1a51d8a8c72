package util;

/**
 * Receives whether an id is already taken.
 */
public interface UniqueIdCallback {
    void onResult(boolean exists);
}
