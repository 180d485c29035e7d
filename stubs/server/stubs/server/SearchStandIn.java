/*
 * Stand-in for the search engine the search screen uses (m.haosou.com): keyword suggestions
 * (/suggest/mso?kw=…) and the results page (/s?q=…). Used by the tests and the start command.
 *
 * State: the words searched, each with how often. A suggestion answer is {"data":[{"word":…},…]}
 * (the shape SuggestSuccessListener reads): up to 10 known words that start with kw, most searched
 * first. A results page counts its query as one more search of that word and lists the known
 * words that contain it.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchStandIn {

    private static SearchStandIn current;

    /** Words searched, with how often. */
    private final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();

    public static synchronized SearchStandIn current() {
        if (current == null) {
            current = new SearchStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("m.haosou.com/suggest/mso", call -> StandInServer.Answer.json(current().suggest(call.param("kw"))));
        endpoints.put("m.haosou.com/s", call -> StandInServer.Answer.html(current().results(call.param("q"))));
    }

    public synchronized void reset() {
        searches.clear();
    }

    /** Counts a search of the word, as the results page does. */
    public synchronized void searched(String word) {
        Integer count = searches.get(word);
        searches.put(word, count == null ? 1 : count + 1);
    }

    public synchronized int count(String word) {
        Integer count = searches.get(word);
        return count == null ? 0 : count;
    }

    private synchronized String suggest(String kw) {
        List<String> words = new ArrayList<String>();
        for (String word : searches.keySet()) {
            if (!kw.isEmpty() && word.startsWith(kw)) {
                words.add(word);
            }
        }
        words.sort((a, b) -> searches.get(b) - searches.get(a));
        StringBuilder data = new StringBuilder();
        for (String word : words.subList(0, Math.min(10, words.size()))) {
            data.append(data.length() == 0 ? "" : ",").append("{\"word\":").append(StandInServer.quote(word)).append('}');
        }
        return "{\"query\":" + StandInServer.quote(kw) + ",\"data\":[" + data + "]}";
    }

    private synchronized String results(String q) {
        searched(q);
        StringBuilder rows = new StringBuilder();
        for (String word : searches.keySet()) {
            if (word.contains(q)) {
                rows.append("<li>").append(word).append(" (").append(searches.get(word)).append(")</li>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + q + "</title></head><body><ul>" + rows
                + "</ul></body></html>";
    }
}
