/*
 * Stand-in for the red-packet helper's cloud configuration: hongbao.example/hongbao_json.dat, the
 * JSON the helper's EnvelopeModule reads (switch, keywords: the words that mark a red-packet
 * notification, alarms: scheduled reminders), and hongbao_json.dat.md5 beside it, the MD5 the
 * helper checks the download against. Used by the tests and the start command only.
 *
 * Both answers are computed from the state below, which tests may change; each fetch is counted.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HongbaoStandIn {

    private static final HongbaoStandIn current = new HongbaoStandIn();

    /** State: the helper switched on (1) or off (0) by the cloud. */
    public int helperSwitch = 1;
    /** State: the words that mark a red packet. */
    public final List<String> keywords = new ArrayList<String>();
    /** How many times the configuration itself was fetched. */
    public int fetches;

    public static HongbaoStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("hongbao.example/hongbao_json.dat", call -> current.answer(false));
        endpoints.put("hongbao.example/hongbao_json.dat.md5", call -> current.answer(true));
    }

    public synchronized void reset() {
        helperSwitch = 1;
        keywords.clear();
        fetches = 0;
    }

    synchronized StandInServer.Answer answer(boolean md5) {
        StringBuilder words = new StringBuilder();
        for (String word : keywords) {
            words.append(words.length() > 0 ? "," : "").append(StandInServer.quote(word));
        }
        String config = "{\"switch\":" + helperSwitch + ",\"keywords\":[" + words + "],\"alarms\":[]}";
        if (!md5) {
            fetches++;
        }
        return new StandInServer.Answer(200, "text/plain; charset=UTF-8", md5 ? StandInServer.md5(config) : config);
    }
}
