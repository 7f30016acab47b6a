/*
 * Callback delivering a map from string keys to float values, or a failure.
 */
package interf;

import java.util.Map;

public interface GetDSMPointMap {
    void onSuccess(Map<String, Float> beans);

    void onFail();
}
