package app.net;

/**
 * Receives a loaded response.
 */
public interface ResponseListener<T> {
    /**
     * Each load here calls it once, a failed load included.
     */
    void onResponse(T response);
}
