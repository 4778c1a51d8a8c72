package util;

/**
 * Receives a generated id.
 */
public interface IdCallback {
    void onId(String id);
}
