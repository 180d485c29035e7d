/*
 * Receives push messages for the service, parses each payload as JSON and hands it to
 * JsonMessageDispatcher; a lost connection triggers the network check.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Logger;

import java.util.List;

import org.json.JSONObject;

public class WifiMessageListener implements MessageCallback {
    final WifiService service;

    public WifiMessageListener(WifiService obj) {
        service = obj;
    }

    @Override
    public void onMessagesArrived(String topic, List<MessageItem> list) {
        if (list != null) {
            for (MessageItem mi : list) {
                // Each item has its own try, so a payload that is not valid JSON or fails in
                // dispatch is skipped, and the remaining items still run. Invalid payloads are not
                // logged, since logging follows parsing.
                try {
                    JSONObject json = new JSONObject(mi.getPayload());
                    Logger.d(WifiService.getTag(), "messageArrived :" + mi.getPayload());
                    JsonMessageDispatcher.dispatch(service, json);
                } catch (Throwable t) {
                }
            }
        }
    }

    @Override
    public void onConnectionLost(Throwable cause) {
        WifiService.checkNetwork(service);
    }
}
