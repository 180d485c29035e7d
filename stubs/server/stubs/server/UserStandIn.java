/*
 * Stand-in for the user, lobby, task and message methods of the app API
 * (api.service.example/intf.php): User.active, User.profile, User.status, Lobby.info,
 * User.checkIn / User.signIn, Task.states, Task.complete, User.setValue and Message.list. Used by
 * the tests and the start command only.
 *
 * Users are kept by the signed "qid" parameter, opened on first sight; the first activation
 * (User.active) gives the first-login coins. Where the account server (AccountStandIn)
 * holds sessions for the qid, the request's Q cookie must be one of them, else errno 2006. A day's
 * check-in adds coins growing with the run of days (10 per day, at most 50); a second one the same
 * day is refused (errno 2030). Tasks give their coins once (errno 2031 after). Messages come from
 * one list that tests add to (addMessage), created at the time added (Unix seconds); Message.list gives
 * each user the ones it has not fetched yet, a text message with its page (detail_html), and User.profile
 * counts them as new.
 */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserStandIn {

    /** Coins of a first sign-in. */
    static final int FIRST_LOGIN_SCORE = 100;
    /** Coins of a finished task. */
    static final int TASK_SCORE = 10;
    /** The check-in task's id (its state in Task.states follows the day's check-in). */
    static final String SIGN_TASK = "f1c8ec723723b818e7073261a7700f59";

    private static UserStandIn current;

    /** The API server's user state; a test resets it with reset(). */
    public static synchronized UserStandIn current() {
        if (current == null) {
            current = new UserStandIn();
        }
        return current;
    }

    /** A user of the app API. */
    public static final class User {
        public final String qid;
        public long score;
        public int sex;
        public int wifiNum;
        /** Time card seconds used and left. */
        public long duration;
        public long remain;
        public String displayName = "";
        public String imageUrl = "";
        /** Last check-in day (yyyyMMdd) and the run of days up to it. */
        public String signDate = "";
        public int signDays;
        public final Set<String> tasksDone = new HashSet<String>();
        public final Map<String, String> values = new HashMap<String, String>();
        /** Set by the first activation (User.active). */
        public boolean active;
        int messagesFetched;

        User(String qid) {
            this.qid = qid;
        }
    }

    /** A message of the message centre. */
    public static final class Message {
        public final String id;
        public final String title;
        public final String content;
        public final String createTime;

        Message(String id, String title, String content, String createTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.createTime = createTime;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<Message> messages = new ArrayList<Message>();

    /** Forgets every user and message. */
    public synchronized void reset() {
        users.clear();
        messages.clear();
    }

    /** The user of a qid, or null before the server has seen it. */
    public synchronized User user(String qid) {
        return users.get(qid);
    }

    /** Adds a message for every user, as the server's message centre does. */
    public synchronized Message addMessage(String title, String content) {
        Message message = new Message(String.valueOf(messages.size() + 1), title, content,
                String.valueOf(System.currentTimeMillis() / 1000 + messages.size()));
        messages.add(message);
        return message;
    }

    /** Adds the methods to the API's method table. */
    static void register(Map<String, StandInServer.ApiMethod> api) {
        final UserStandIn server = current();
        api.put("User.active", call -> server.active(call));
        api.put("User.profile", call -> server.profile(call));
        api.put("User.status", call -> server.status(call));
        api.put("Lobby.info", call -> server.status(call));
        api.put("User.checkIn", call -> server.checkIn(call));
        api.put("User.signIn", call -> server.checkIn(call));
        api.put("Task.states", call -> server.taskStates(call));
        api.put("Task.complete", call -> server.completeTask(call));
        api.put("User.setValue", call -> server.setValue(call));
        api.put("Message.list", call -> server.messageList(call));
    }

    private synchronized String active(StandInServer.Call call) {
        User user = signedIn(call);
        boolean first = !user.active;
        user.active = true;
        if (first) {
            user.score += FIRST_LOGIN_SCORE;
        }
        return "{\"keep_remain\":\"" + user.remain + "\",\"over_remain\":\"" + user.remain + "\",\"qid_remain\":\""
                + user.remain + "\",\"add_score\":\"" + (first ? FIRST_LOGIN_SCORE : 0) + "\",\"is_first\":" + first + "}";
    }

    private User open(String qid) {
        User user = new User(qid);
        AccountStandIn.Account account = AccountStandIn.current().account(qid);
        user.displayName = account != null ? account.nickname : qid;
        users.put(qid, user);
        return user;
    }

    private synchronized String profile(StandInServer.Call call) {
        return profile(signedIn(call));
    }

    private String profile(User user) {
        return "{\"qid\":" + q(user.qid) + ",\"sex\":\"" + user.sex + "\",\"duration\":\"" + user.duration
                + "\",\"remain\":\"" + user.remain + "\",\"wifi_num\":\"" + user.wifiNum + "\",\"new_message\":\""
                + (messages.size() - user.messagesFetched) + "\",\"score\":\"" + user.score
                + "\",\"display_name\":" + q(user.displayName) + ",\"image_url\":" + q(user.imageUrl)
                + ",\"shiming_status\":\"" + (mobile(user.qid).isEmpty() ? 0 : 1) + "\"}";
    }

    /** User.status and Lobby.info: the user's part (when signed in), the day's check-in and the lobby. */
    private synchronized String status(StandInServer.Call call) {
        User user = "0".equals(call.param("qid")) || call.param("qid").isEmpty() ? null : signedIn(call);
        boolean done = user != null && today().equals(user.signDate);
        int day = user == null ? 0 : runOfDays(user);
        return "{" + (user != null ? "\"user_info\":" + profile(user) + "," : "") + "\"sign_in\":{\"day\":" + day
                + ",\"done\":" + (done ? 1 : 0) + ",\"next_score\":\"" + dayScore(day + 1) + "\"},"
                + "\"lucky\":{},\"lobby_config\":{}}";
    }

    private synchronized String checkIn(StandInServer.Call call) {
        User user = signedIn(call);
        if (today().equals(user.signDate)) {
            throw new StandInServer.ApiRefusal(2030, "今天已签到");
        }
        user.signDays = runOfDays(user) + 1;
        user.signDate = today();
        int add = dayScore(user.signDays);
        user.score += add;
        return "{\"score_add\":\"" + add + "\",\"next_score\":\"" + dayScore(user.signDays + 1) + "\",\"day\":\""
                + user.signDays + "\"}";
    }

    /** Task.states: "1" for each task still open, "0" for a finished one, and the check-in reward. */
    private synchronized String taskStates(StandInServer.Call call) {
        User user = signedIn(call);
        StringBuilder sb = new StringBuilder("{");
        for (String tid : call.param("tids").split(",")) {
            if (!tid.isEmpty()) {
                boolean done = SIGN_TASK.equals(tid) ? today().equals(user.signDate) : user.tasksDone.contains(tid);
                sb.append(q(tid)).append(":\"").append(done ? 0 : 1).append("\",");
            }
        }
        return sb.append("\"signin\":{\"reward\":\"").append(dayScore(runOfDays(user) + 1))
                .append("\"}}").toString();
    }

    private synchronized String completeTask(StandInServer.Call call) {
        User user = signedIn(call);
        if (!user.tasksDone.add(call.param("tid"))) {
            throw new StandInServer.ApiRefusal(2031, "任务已完成");
        }
        user.score += TASK_SCORE;
        return "{\"score\":\"" + TASK_SCORE + "\"}";
    }

    /** User.setValue: key in the query, value in the form; "sex" takes 1 or 2 only. */
    private synchronized String setValue(StandInServer.Call call) {
        User user = signedIn(call);
        String key = call.param("key");
        String value = call.param("value");
        if ("sex".equals(key)) {
            if (!"1".equals(value) && !"2".equals(value)) {
                throw new StandInServer.ApiRefusal(1003, "参数错误");
            }
            user.sex = Integer.parseInt(value);
        }
        user.values.put(key, value);
        return "{" + q(key) + ":" + q(value) + "}";
    }

    /**
     * Message.list: the messages the user has not fetched yet, newest first. The message id goes
     * under the key the app's MessageListCallback reads for it.
     */
    private synchronized String messageList(StandInServer.Call call) {
        User user = signedIn(call);
        StringBuilder list = new StringBuilder();
        for (int i = messages.size() - 1; i >= user.messagesFetched; i--) {
            Message m = messages.get(i);
            list.append(list.length() > 0 ? "," : "").append("{\"\":").append(q(m.id)).append(",\"title\":")
                    .append(q(m.title)).append(",\"content\":").append(q(m.content)).append(",\"description\":")
                    .append(q(m.content)).append(",\"mtype\":\"1\",\"createtime\":").append(q(m.createTime))
                    .append(",\"detail_html\":").append(q(detailHtml(m))).append("}");
        }
        int count = messages.size() - user.messagesFetched;
        user.messagesFetched = messages.size();
        return "{\"count\":" + count + ",\"list\":[" + list + "]}";
    }

    /** The page of a text message (its title and text); a link message has none, the app opens its link. */
    private static String detailHtml(Message m) {
        return m.content.startsWith("http") ? ""
                : "<html><body><h3>" + m.title + "</h3><p>" + m.content + "</p></body></html>";
    }

    /**
     * The user of the request's qid (opened on first sight); refused when signed out (qid 0) or
     * when the account server holds sessions of the qid and the Q cookie is none of them.
     */
    private User signedIn(StandInServer.Call call) {
        String qid = qid(call);
        User user = users.get(qid);
        if (user == null) {
            user = open(qid);
        }
        if (AccountStandIn.current().account(qid) != null && !AccountStandIn.current().isSession(qid, call.cookie("Q"))) {
            throw new StandInServer.ApiRefusal(2006, "登录已失效（Q）");
        }
        return user;
    }

    private static String qid(StandInServer.Call call) {
        String qid = call.param("qid");
        if (qid.isEmpty() || "0".equals(qid)) {
            throw new StandInServer.ApiRefusal(2006, "未登录");
        }
        return qid;
    }

    private static String mobile(String qid) {
        AccountStandIn.Account account = AccountStandIn.current().account(qid);
        return account != null ? account.mobile : "";
    }

    /** The run of check-in days that today's check-in continues (0 if it was broken). */
    private static int runOfDays(User user) {
        return today().equals(user.signDate) || yesterday().equals(user.signDate) ? user.signDays : 0;
    }

    private static int dayScore(int day) {
        return Math.min(10 * Math.max(day, 1), 50);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String yesterday() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    private static String q(String text) {
        return StandInServer.quote(text == null ? "" : text);
    }
}
