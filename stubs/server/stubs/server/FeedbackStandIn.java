/*
 * Stand-in for the feedback server: feedback.example/upload, the multipart form the feedback page
 * (FeedbackSubmitTask) posts with the fields project, tag, verify, sys, ver, content, umsg, contact
 * and an optional zipped log (file1). Used by the tests and the start command only.
 *
 * It checks the form as the server does: verify must be the MD5 of project + content + the
 * project's salt (the app's constants), and content, contact and ver must be there. Accepted
 * posts are kept (their text fields, plus the names of attached files) for tests to read. The
 * answer is {errno, errmsg}: 0 when accepted, 1 for a missing field, 2 for a bad verify.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackStandIn {

    static final String PROJECT = "YOUR_FEEDBACK_PROJECT";
    static final String SALT = "YOUR_FEEDBACK_SALT";
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private static final FeedbackStandIn current = new FeedbackStandIn();

    /** The accepted posts, oldest first: field name to value ("file:" + name for files). */
    public final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

    public static FeedbackStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("feedback.example/upload", call -> current.answer(call));
    }

    public synchronized void reset() {
        posts.clear();
    }

    synchronized StandInServer.Answer answer(StandInServer.Call call) {
        Map<String, String> form = parts(call.body);
        String error = null;
        int errno = 1;
        for (String field : new String[] {"project", "content", "contact", "ver"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                error = "missing " + field;
            }
        }
        if (error == null && !StandInServer.md5(PROJECT + form.get("content") + SALT).equals(form.get("verify"))) {
            error = "校验失败";
            errno = 2;
        }
        if (error == null) {
            posts.add(form);
            return StandInServer.Answer.json("{\"errno\":0,\"errmsg\":\"\"}");
        }
        return StandInServer.Answer.json("{\"errno\":" + errno + ",\"errmsg\":" + StandInServer.quote(error) + "}");
    }

    /** The parts of a multipart/form-data body, whose first line is its boundary. */
    static Map<String, String> parts(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        int end = body.indexOf("\r\n");
        if (end <= 0) {
            return form;
        }
        for (String part : body.split(Pattern.quote(body.substring(0, end)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                boolean file = part.substring(0, head).contains("filename=");
                form.put(file ? "file:" + name.group(1) : name.group(1), file ? "" : value);
            }
        }
        return form;
    }
}
