package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;

/**
 * Receives the outcome of an NBNetCheck run: connectivity first, then the security checks.
 */
public interface NetCheckListener {

    void onResult(NBNetCheckResult result);
}
