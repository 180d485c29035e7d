/*
 * Stand-in for the account server (login.account.example/intf.php) and its two web pages on
 * i.account.example (phone verification /security/shimingwap, password change
 * /profile/chuserpwdwap). Used by the tests and the start command only.
 *
 * The interface takes a signed form POST ("method", "from", "v", other fields, "sig") with the
 * account's Q and T cookies and answers {errno, errmsg, ...}. Accounts are kept by qid; the first
 * sign-in of a name (UserIntf.login, called by the sign-in SDK's form) opens the account with the
 * password typed, later ones must give the same password. Each sign-in mints a session (Q, T);
 * a request whose cookies are no session of the account gets errno 2006 (Q) or 2008 (T).
 * A changed password ends every session of the account. CommonAccount.refresh hands out a
 * one-time token "rd" that CommonAccount.loginToBrowser spends: it redirects to destUrl and gives
 * the browser the session's Q cookie, by which the two pages know the account.
 */
package stubs.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountStandIn {

    private static AccountStandIn current;

    /** The account server's state; a test resets it with reset(). */
    public static synchronized AccountStandIn current() {
        if (current == null) {
            current = new AccountStandIn();
        }
        return current;
    }

    /** Adds the account server's endpoints to the stand-in server. */
    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        final AccountStandIn server = current();
        endpoints.put("login.account.example/intf.php", call -> server.answer(call));
        endpoints.put("i.account.example/security/shimingwap", call -> server.bindMobilePage(call));
        endpoints.put("i.account.example/profile/chuserpwdwap", call -> server.passwordPage(call));
    }

    /** An account at the account server. */
    public static final class Account {
        public final String qid;
        public final String name;
        public String password;
        public String nickname;
        /** The verified mobile, or "". */
        public String mobile = "";
        public String avatarUrl = "";
        public int avatarBytes;
        /** Sessions: Q cookie to T cookie. */
        final Map<String, String> sessions = new HashMap<String, String>();

        Account(String qid, String name, String password) {
            this.qid = qid;
            this.name = name;
            this.password = password;
            this.nickname = name;
        }

        String json() {
            boolean email = name.contains("@");
            return "{\"qid\":" + q(qid) + ",\"account\":" + q(name) + ",\"username\":" + q(name) + ",\"loginemail\":"
                    + q(email ? name : "") + ",\"secmobile\":" + q(mobile) + ",\"nickname\":" + q(nickname)
                    + ",\"avatorurl\":" + q(avatarUrl) + ",\"avatorflag\":" + q(avatarUrl.isEmpty() ? "0" : "1") + "}";
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** One-time browser-login tokens: rd to the Q cookie of the session that asked for it. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private long nextQid = 20000001L;

    /** Forgets every account, session and token. */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
    }

    /** The account of a qid, or null. */
    public synchronized Account account(String qid) {
        return accounts.get(qid);
    }

    /** The account signed in under a name, or null. */
    public synchronized Account byName(String name) {
        for (Account account : accounts.values()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** Ends every session of an account, as a sign-out elsewhere or a changed password does. */
    public synchronized void endSessions(String qid) {
        accounts.get(qid).sessions.clear();
    }

    /** True if Q and T are a live session of the qid's account. */
    public synchronized boolean isSession(String qid, String q) {
        Account account = accounts.get(qid);
        return account != null && account.sessions.containsKey(q);
    }

    synchronized StandInServer.Answer answer(StandInServer.Call call) {
        if ("CommonAccount.loginToBrowser".equals(call.param("method"))) {
            return loginToBrowser(call);
        }
        try {
            return StandInServer.Answer.json(method(call));
        } catch (StandInServer.ApiRefusal refusal) {
            return StandInServer.Answer.json("{\"errno\":" + refusal.errno + ",\"errmsg\":" + q(refusal.getMessage()) + "}");
        }
    }

    private String method(StandInServer.Call call) {
        String method = call.param("method");
        if (call.param("sig").isEmpty() || call.param("from").isEmpty()) {
            throw new StandInServer.ApiRefusal(1001, "missing sig or from");
        }
        if ("UserIntf.login".equals(method)) {
            return login(call.param("account"), call.param("password"));
        }
        Account account;
        switch (method) {
            case "CommonAccount.refresh":
                account = signedIn(call, byName(call.param("account")));
                String rd = UUID.randomUUID().toString().replace("-", "");
                tokens.put(rd, call.cookie("Q"));
                return ok("\"rd\":" + q(rd));
            case "UserIntf.getUserInfo":
                return ok("\"user\":" + signedIn(call, byName(call.param("account"))).json());
            case "UserIntf.modifyNickName":
                account = accounts.get(call.param("qid"));
                if (account == null || !account.sessions.containsValue(call.cookie("T"))) {
                    throw new StandInServer.ApiRefusal(2008, "登录已失效（T）");
                }
                if (call.param("nickname").trim().isEmpty()) {
                    throw new StandInServer.ApiRefusal(1020, "昵称不能为空");
                }
                account.nickname = call.param("nickname").trim();
                return ok("\"nickname\":" + q(account.nickname));
            case "UserIntf.modifyUserAvatar":
                account = signedIn(call, sessionOwner(call.cookie("Q")));
                account.avatarBytes = call.param("imageBytes").length() * 3 / 4;
                account.avatarUrl = "http://img.example/avatar/" + account.qid + "." + call.param("imageType");
                return ok("\"avatar\":" + q(account.avatarUrl) + ",\"avatarflag\":\"1\"");
            case "CommonAccount.getShiMingStatusAndMobile":
                account = signedIn(call, accounts.get(call.param("qid")));
                return ok("\"details\":{\"isNeedAuthen\":" + account.mobile.isEmpty() + ",\"mobile\":" + q(account.mobile)
                        + "}");
            case "CommonAccount.getSecurityInfo":
                account = signedIn(call, accounts.get(call.param("qid")));
                return ok("\"secmobile\":" + q(account.mobile));
            default:
                throw new StandInServer.ApiRefusal(404, "no stand-in for method " + method);
        }
    }

    /**
     * Signs in a name, as UserIntf.login does (a new name opens an account with the password
     * given); returns the answer {errno, errmsg, user{..., q, t}}.
     */
    public synchronized String login(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            throw new StandInServer.ApiRefusal(1030, "帐号或密码为空");
        }
        Account account = byName(name);
        if (account == null) {
            account = new Account(String.valueOf(nextQid++), name, password);
            accounts.put(account.qid, account);
        } else if (!account.password.equals(password)) {
            throw new StandInServer.ApiRefusal(5009, "密码错误");
        }
        String q = "Q" + UUID.randomUUID().toString().replace("-", "");
        String t = "T" + UUID.randomUUID().toString().replace("-", "");
        account.sessions.put(q, t);
        String user = account.json();
        return ok("\"user\":" + user.substring(0, user.length() - 1) + ",\"q\":" + q(q) + ",\"t\":" + q(t) + "}");
    }

    /** The account if the request's Q and T are one of its sessions; else errno 2006 / 2008. */
    private static Account signedIn(StandInServer.Call call, Account account) {
        String t = account == null ? null : account.sessions.get(call.cookie("Q"));
        if (t == null) {
            throw new StandInServer.ApiRefusal(2006, "登录已失效（Q）");
        }
        if (!t.equals(call.cookie("T"))) {
            throw new StandInServer.ApiRefusal(2008, "登录已失效（T）");
        }
        return account;
    }

    private Account sessionOwner(String q) {
        for (Account account : accounts.values()) {
            if (account.sessions.containsKey(q)) {
                return account;
            }
        }
        return null;
    }

    /** Spends the one-time token: redirects to destUrl with the session's Q cookie for the account pages. */
    private StandInServer.Answer loginToBrowser(StandInServer.Call call) {
        String q = tokens.remove(call.param("rd"));
        if (q == null || sessionOwner(q) == null) {
            return page("登录", "登录已失效，请重新登录");
        }
        StandInServer.Answer answer = new StandInServer.Answer(302, "text/html; charset=UTF-8", "");
        answer.headers.put("Location", call.param("destUrl"));
        answer.headers.put("Set-Cookie", "Q=" + q + "; Domain=account.example; Path=/");
        return answer;
    }

    /**
     * The phone verification page: a form for the mobile; its POST (with the account's Q and T
     * cookies) stores the mobile, and the answer page calls the app's Client.bindMobileSuccess().
     */
    synchronized StandInServer.Answer bindMobilePage(StandInServer.Call call) {
        Account account = sessionOwner(call.cookie("Q"));
        if (!"POST".equals(call.httpMethod)) {
            return page("手机认证", "<form method=\"post\"><input name=\"mobile\" type=\"tel\">"
                    + "<input type=\"submit\" value=\"认证\"></form>");
        }
        if (account == null) {
            return page("手机认证", "请先登录");
        }
        if (!call.param("mobile").matches("1\\d{10}")) {
            return page("手机认证", "手机号格式不正确");
        }
        account.mobile = call.param("mobile");
        return page("手机认证", "<script>Client.bindMobileSuccess();</script>认证成功");
    }

    /**
     * The password change page: old and new password; on success every session ends and the answer
     * page calls the app's Client.modifyPwdSuccess().
     */
    synchronized StandInServer.Answer passwordPage(StandInServer.Call call) {
        Account account = sessionOwner(call.cookie("Q"));
        if (!"POST".equals(call.httpMethod)) {
            return page("修改密码", "<form method=\"post\"><input name=\"oldpwd\" type=\"password\">"
                    + "<input name=\"newpwd\" type=\"password\"><input type=\"submit\" value=\"修改\"></form>");
        }
        if (account == null || !account.password.equals(call.param("oldpwd"))) {
            return page("修改密码", "原密码错误");
        }
        if (call.param("newpwd").length() < 6) {
            return page("修改密码", "新密码至少6位");
        }
        account.password = call.param("newpwd");
        account.sessions.clear();
        return page("修改密码", "<script>Client.modifyPwdSuccess();</script>修改成功");
    }

    private static StandInServer.Answer page(String title, String body) {
        return StandInServer.Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    private static String ok(String fields) {
        return "{\"errno\":0,\"errmsg\":\"\"," + fields + "}";
    }

    private static String q(String text) {
        return StandInServer.quote(text == null ? "" : text);
    }
}
