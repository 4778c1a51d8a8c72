package callback;

import com.model.APIResult;

/**
 * Receives the outcome of an API call.
 */
public interface ResultCallback {
    /**
     * Gets the APIResult as filled by the caller: error flag, data and message.
     */
    void onResult(APIResult result);
}
