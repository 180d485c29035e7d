/*
 * Stand-in for the wallet's payment/billing server: the account and pay API ("/mpack/<op>") and
 * the SMS/transaction API ("/securePay/<op>") that the wallet (com.valvifen.wallet) calls on
 * api.service.example, api.wallet.example, api.walletsvc.example and api.pay.example, plus the
 * help, protocol and supported-bank pages it opens. Used by the tests and the start command only.
 *
 * Every answer is the envelope {result_code, result_msg, record}, "0000" on success, computed from
 * per-account state (balance in fen, bound cards, transactions, pay password, real name, mobile)
 * and from the orders, bind sessions, tokens and SMS codes it issued itself. A request must carry
 * the user's qid and the client's signature: "sign" = MD5 of the other parameters sorted by name as
 * "name=value&..." + "&key=" + the account key (SignedHttpRequest) or the seckey of one of the
 * user's orders (pay pages). Pay passwords arrive as SHA-256 hex of "360pay360" + the digits.
 *
 * No money moves. A bank-card payment is only ever "processing" (tranQry) until a test calls
 * markPaid(token); then a top-up is credited. The server makes an RSA key pair when it starts and
 * sets the setting wallet.charge.public_key to its public half, which the client's charge reads:
 * "charge" opens the session key the client sealed with it, opens a top-up order (openOrder) and
 * answers its token and seckey AES-encrypted with that session key, as hex. SMS codes are random;
 * lastSms(phone) reads the one sent to a phone, as the phone's owner would.
 *
 * Error codes: 1001 not signed in, 1002 bad sign, 1003 bad amount, 1004 unknown order or session,
 * 1005 charge key unreadable, 1006 balance too low, 1007 bad card or form field, 1008 unknown card,
 * 1009 pay password needed or missing, 1010 verification token needed, 8805 wrong pay password,
 * 8808 wrong SMS code, 9999 no (more) transactions.
 */
package stubs.server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public final class WalletStandIn {

    /** SignedHttpRequest's key for account calls. */
    static final String ACCOUNT_KEY = "YOUR_SIGN_KEY";
    static final String PASSWORD_SALT = "360pay360";

    private static final String[] HOSTS = {"api.service.example", "api.wallet.example", "api.walletsvc.example",
            "api.pay.example"};
    private static final String[] PLATFORMS = {"YOUR_PLATFORM_ID", "56162BF599317", "PLATFORM_ID_PLACEHOLDER"};
    private static final String[] OPS = {"mpack/getUserInfo", "mpack/getTransList", "mpack/getTransDetail",
            "mpack/charge", "mpack/getOrder/v/2", "mpack/payOrder", "mpack/checkAccNo", "mpack/prepayOrder",
            "mpack/confirmPayOrder", "securePay/sendSMSCode", "securePay/tranQry", "mpack/getBindCardInput",
            "mpack/preBindCard", "mpack/checkSMSCode", "mpack/reSendSMSCode", "mpack/confirmBindCard",
            "mpack/unBindCard", "mpack/deposit", "mpack/verifyYaPhonePwd", "mpack/modifyYaPhonePwd",
            "mpack/sendSmsCode", "mpack/verifySmsCode", "mpack/verifyRealName"};

    private static WalletStandIn current;

    /** The wallet server's state; a test resets it with reset(). */
    public static synchronized WalletStandIn current() {
        if (current == null) {
            current = new WalletStandIn();
        }
        return current;
    }

    /** Adds the wallet's endpoints to the stand-in server. */
    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        final WalletStandIn wallet = current();
        for (String host : HOSTS) {
            for (final String op : OPS) {
                for (String platform : PLATFORMS) {
                    endpoints.put(host + "/" + op + "/platform/" + platform, call -> wallet.answer(op, call));
                }
            }
        }
        endpoints.put("help.wallet.example/help/pay", call -> StandInServer.Answer.html(page("钱包帮助",
                "余额可用于支付和提现；提现到绑定的银行卡，1-3个工作日到账。")));
        endpoints.put("protocol.example/html/user_register_protocol/qft.html", call -> StandInServer.Answer.html(
                page("用户协议", "使用钱包即表示同意本协议。")));
        endpoints.put("api.pay.example/bankcard/list", call -> StandInServer.Answer.html(page("支持的银行卡",
                "借记卡与信用卡均可绑定（列表 " + call.param("case") + "）。")));
    }

    /** A wallet user. */
    public static final class Account {
        public final String qid;
        /** In fen. */
        public int balance;
        public boolean allowBindCard = true;
        /** The user's mobile on file (11 digits), or "". */
        public String mobile = "";
        /** Set once the user's name and ID number are verified. */
        public String realName = "";
        public String idNo = "";
        String payPassword;
        String lastDepositCard = "";
        public final List<Card> cards = new ArrayList<Card>();
        final List<Json> trans = new ArrayList<Json>();

        Account(String qid) {
            this.qid = qid;
        }

        /** Sets the pay password (6 digits) as the client would, or removes it (null). */
        public void setPayPassword(String digits) {
            payPassword = digits == null ? null : sha256(PASSWORD_SALT + digits);
        }

        public boolean checkPayPassword(String digits) {
            return payPassword != null && payPassword.equals(sha256(PASSWORD_SALT + digits));
        }

        /** Binds a card, as a finished bind flow does. */
        public Card addCard(String cardNo, String phone) {
            for (Card card : cards) {
                if (card.cardNo.equals(cardNo)) {
                    return card;
                }
            }
            Card card = new Card(current().nextId++, cardNo, phone);
            cards.add(card);
            return card;
        }

        Card card(String bindId) {
            for (Card card : cards) {
                if (String.valueOf(card.bindId).equals(bindId)) {
                    return card;
                }
            }
            throw new Refusal("1008", "银行卡不存在");
        }

        public void addTrans(String title, int fee, boolean income, String note) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            trans.add(0, obj("id", "TR" + current().nextId++, "title", title, "fee", fee,
                    "balance_flow", income ? "in" : "out", "time", time, "status", "20", "has_refund", "",
                    "note", note));
        }
    }

    /** A bound bank card; numbers starting with 4 or 5 are credit cards. */
    public static final class Card {
        public final int bindId;
        public final String cardNo;
        public final String phone;

        Card(int bindId, String cardNo, String phone) {
            this.bindId = bindId;
            this.cardNo = cardNo;
            this.phone = phone;
        }

        boolean credit() {
            return isCredit(cardNo);
        }

        String bankName() {
            return credit() ? "信用卡" : "借记卡";
        }

        Json json() {
            return obj("bindid", bindId, "cardlastno", last4(cardNo), "bank", bankName(),
                    "banktype", bankCode(cardNo), "cardphone", phone, "bank_code", bankCode(cardNo),
                    "cardtype", credit() ? "2" : "1", "channel_type", "bindpay", "limit", 5000000,
                    "daylimit", 5000000, "monthlimit", 20000000, "risklevel", 0, "bank_logo_url", "",
                    "bank_deposit_tip", "", "need_inputs", "");
        }
    }

    /** An order (type 2 top-up, 1 account check) or a card binding without order (bind type 1, 2). */
    static final class Order {
        final String token;
        final String seckey;
        final String qid;
        final int amount;
        final int type;
        /** "new", "submitted" (waiting for the bank) or "paid". */
        String state = "new";
        String tradeCode;
        String phone;
        String smsCode;
        String smsCodeToken;
        int queries;
        Map<String, String> form = new HashMap<String, String>();

        Order(String token, String seckey, String qid, int amount, int type) {
            this.token = token;
            this.seckey = seckey;
            this.qid = qid;
            this.amount = amount;
            this.type = type;
        }
    }

    /** A business error: the envelope's result_code and result_msg. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<String, String> inbox = new HashMap<String, String>();
    private final Set<String> verifiedTokens = new HashSet<String>();
    private final Map<String, String> smsSeqs = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair chargeKeys;
    int nextId = 1;

    /** Makes the charge's key pair and points the client's charge at its public half. */
    private WalletStandIn() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            chargeKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("wallet.charge.public_key",
                java.util.Base64.getEncoder().encodeToString(chargeKeys.getPublic().getEncoded()));
    }

    /** Forgets every account, order and message. */
    public synchronized void reset() {
        accounts.clear();
        orders.clear();
        inbox.clear();
        verifiedTokens.clear();
        smsSeqs.clear();
    }

    public synchronized Account account(String qid) {
        Account account = accounts.get(qid);
        if (account == null) {
            account = new Account(qid);
            accounts.put(qid, account);
        }
        return account;
    }

    /** Opens an order as the server does after a charge: returns {token, seckey}. */
    public synchronized String[] openOrder(String qid, int amountFen, int type) {
        Order order = new Order("OD" + nextId++ + hex(4), hex(16), qid, amountFen, type);
        orders.put(order.token, order);
        return new String[] {order.token, order.seckey};
    }

    /** The bank reports the order's card payment done: a top-up or account check is credited. */
    public synchronized void markPaid(String token) {
        Order order = orders.get(token);
        if (order != null && !"paid".equals(order.state)) {
            order.state = "paid";
            Account account = account(order.qid);
            account.balance += order.amount;
            account.addTrans(order.type == 2 ? "余额充值" : "账户验证", order.amount, true, "银行卡支付");
        }
    }

    /** How often the client asked for the order's payment status (tranQry). */
    public synchronized int statusQueries(String token) {
        return orders.get(token).queries;
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String lastSms(String phone) {
        return inbox.get(phone);
    }

    synchronized StandInServer.Answer answer(String op, StandInServer.Call call) {
        Json reply = obj("result_code", "0000", "result_msg", "");
        try {
            String qid = call.param("qid");
            if (qid.isEmpty()) {
                throw new Refusal("1001", "请先登录");
            }
            checkSign(call, qid);
            reply.put("record", handle(op, call, account(qid), reply));
        } catch (Refusal refusal) {
            reply.put("result_code", refusal.code);
            reply.put("result_msg", refusal.getMessage());
        }
        if (Boolean.getBoolean("standin.log")) {
            System.err.println("wallet stand-in: " + op + " " + call.params + " -> " + reply.get("result_code"));
        }
        return StandInServer.Answer.json(reply.toString());
    }

    private Object handle(String op, StandInServer.Call call, Account account, Json reply) {
        switch (op) {
            case "mpack/getUserInfo":
                return userInfo(account);
            case "mpack/getTransList":
                return transList(account, call);
            case "mpack/getTransDetail":
                return transDetail(account, call.param("id"));
            case "mpack/charge":
                return charge(account, call);
            case "mpack/getOrder/v/2":
                reply.put("orderdata", encrypt(orderData(order(call, account)), order(call, account).seckey));
                return obj();
            case "mpack/payOrder":
                return payWithBalance(order(call, account), account, call.param("yaphonepwd"));
            case "mpack/checkAccNo":
                return checkCard(order(call, account), account, call.param("cardno").replace(" ", ""));
            case "mpack/getBindCardInput":
                return bindInput(account, call);
            case "mpack/prepayOrder":
            case "mpack/preBindCard":
                return submitForm(order(call, account), account, call.params);
            case "securePay/sendSMSCode":
            case "mpack/reSendSMSCode":
                Order order = order(call, account);
                sendSms(order, order.phone);
                reply.put("smscodelen", 6);
                return obj();
            case "mpack/confirmPayOrder":
                return confirmPay(order(call, account), account, call.param("smscode"));
            case "securePay/tranQry":
                return status(order(call, account));
            case "mpack/checkSMSCode":
                return checkSms(order(call, account), call.param("smscode"));
            case "mpack/confirmBindCard":
                return confirmBind(order(call, account), account, call);
            case "mpack/unBindCard":
                account.cards.remove(account.card(call.param("bindid")));
                return obj();
            case "mpack/deposit":
                return deposit(account, call);
            case "mpack/verifyYaPhonePwd":
                return verifyPassword(account, call.param("yaphonepwd"));
            case "mpack/modifyYaPhonePwd":
                useToken(call.param("verified_token"));
                account.payPassword = required(call.param("phonepwd"), "1009", "请设置支付密码");
                return obj();
            case "mpack/sendSmsCode":
                return sendAccountSms(account);
            case "mpack/verifySmsCode":
                if (!call.param("smscode").equals(inbox.get(smsSeqs.get(call.param("smscodeseq"))))) {
                    throw new Refusal("8808", "短信验证码错误");
                }
                return obj();
            case "mpack/verifyRealName":
                realName(account, call.param("username"), call.param("idno"));
                return obj();
            default:
                throw new Refusal("1004", "unknown operation " + op);
        }
    }

    private Json userInfo(Account a) {
        List<Object> cards = new ArrayList<Object>();
        for (Card card : a.cards) {
            cards.add(card.json());
        }
        return obj("balance", String.valueOf(a.balance), "is_has_mobile_passwd", flag(a.payPassword != null),
                "isAllowBindCard", flag(a.allowBindCard), "helper_title", "钱包帮助",
                "helper_href", "http://help.wallet.example/help/pay",
                "bind_card_tip", a.allowBindCard ? "" : "暂不支持绑定新卡", "deposit_tip", "提现1-3个工作日到账",
                "last_deposit_card", a.lastDepositCard, "is_realname_verified", flag(!a.realName.isEmpty()),
                "realname", a.realName, "quc_mobile", a.mobile, "bindpay_cards", cards);
    }

    private Json transList(Account a, StandInServer.Call call) {
        String flow = call.param("balance_flow");
        List<Json> matching = new ArrayList<Json>();
        for (Json t : a.trans) {
            if (flow.isEmpty() || "all".equals(flow) || flow.equals(t.get("balance_flow"))) {
                matching.add(t);
            }
        }
        int size = Integer.parseInt(call.param("page_size"));
        int from = Integer.parseInt(call.param("page")) * size;
        if (from >= matching.size()) {
            throw new Refusal("9999", "暂无交易记录");
        }
        return obj("trans", new ArrayList<Object>(matching.subList(from, Math.min(from + size,
                matching.size()))));
    }

    private Json transDetail(Account a, String id) {
        for (Json t : a.trans) {
            if (t.get("id").equals(id)) {
                boolean in = "in".equals(t.get("balance_flow"));
                return obj("status", t.get("status"), "trans_title", t.get("title"), "fee_title",
                        in ? "收入金额" : "支出金额", "fee", t.get("fee"), "notify_time", t.get("time"), "volist",
                        Arrays.asList(obj("key", "交易号", "val", id), obj("key", "说明", "val", t.get("note"))));
            }
        }
        throw new Refusal("1004", "交易不存在");
    }

    private String orderData(Order order) {
        Account a = account(order.qid);
        // The balance pays only for purchases, not for a top-up or an account check.
        boolean balanceUsable = order.type != 1 && order.type != 2;
        List<Object> cards = new ArrayList<Object>();
        for (Card card : a.cards) {
            cards.add(card.json());
        }
        Json mpack = obj("pay_mode", "MPACK", "balance", String.valueOf(a.balance), "is_show", flag(balanceUsable),
                "is_canuse", flag(balanceUsable && a.balance >= order.amount), "is_canuse_balance_mix", "false",
                "isRealnameVerified", flag(!a.realName.isEmpty()), "hasmobilepwd", flag(a.payPassword != null),
                "bank_code", "MPACK", "channel_type", "mpack", "needlogin", "false");
        Json bankcard = obj("pay_mode", "BANKCARD", "needlogin", "false", "cards", cards);
        return obj("realname", a.realName, "is_realname_verified", flag(!a.realName.isEmpty()),
                "product_name", order.type == 2 ? "余额充值" : "账户验证", "rec_amount", yuan(order.amount),
                "support", Arrays.asList(mpack, bankcard)).toString();
    }

    /** Opens the session key, then a top-up order whose token and seckey go back sealed with that key. */
    private Json charge(Account a, StandInServer.Call call) {
        int amount = amount(call.param("amount"));
        String key;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, chargeKeys.getPrivate());
            key = new String(rsa.doFinal(java.util.Base64.getDecoder().decode(call.param("encrypt_key"))), "UTF-8");
        } catch (Exception e) {
            throw new Refusal("1005", "无法解开加密的会话密钥");
        }
        String[] order = openOrder(a.qid, amount, 2);
        return obj("encrypt_data", toHex(seal(obj("token", order[0], "seckey", order[1]).toString(), key)));
    }

    private Json payWithBalance(Order order, Account a, String password) {
        if (a.payPassword == null) {
            throw new Refusal("1009", "请先设置支付密码");
        }
        if (!a.payPassword.equals(password)) {
            throw new Refusal("8805", "支付密码错误");
        }
        if (order.type == 1 || order.type == 2 || a.balance < order.amount) {
            throw new Refusal("1006", "余额不足");
        }
        a.balance -= order.amount;
        order.state = "paid";
        a.addTrans("余额支付", order.amount, false, order.token);
        return obj();
    }

    private Json checkCard(Order order, Account a, String cardNo) {
        cardNo(cardNo);
        order.form.put("cardno", cardNo);
        return obj("bindid", "", "bank_code", bankCode(cardNo),
                "remark", (isCredit(cardNo) ? "信用卡" : "借记卡") + " 尾号" + last4(cardNo), "subtitle", "",
                "source_name", "", "channel_type", "unbindpay",
                "need_inputs", isCredit(cardNo) ? "cardexpire,cvv2" : "");
    }

    private Json bindInput(Account a, StandInServer.Call call) {
        String cardNo = call.param("cardno").replace(" ", "");
        cardNo(cardNo);
        int amount = "2".equals(call.param("bind_type")) ? amount(call.param("amount")) : 0;
        Order session = new Order("BS" + nextId++ + hex(4), hex(16), a.qid, amount,
                -Integer.parseInt(call.param("bind_type")));
        session.form.put("cardno", cardNo);
        orders.put(session.token, session);
        String inputs = (a.realName.isEmpty() ? "accname,idno," : "") + "cardphone"
                + (isCredit(cardNo) ? ",cardexpire,cvv2" : "");
        return obj("inputs", inputs, "token", session.token, "mobile", "");
    }

    /** prepayOrder and preBindCard: checks the card form, keeps it and texts a code to the card's phone. */
    private Json submitForm(Order order, Account a, Map<String, String> params) {
        Map<String, String> form = new HashMap<String, String>(order.form);
        form.putAll(params);
        if (form.containsKey("cardno")) {
            form.put("cardno", form.get("cardno").replace(" ", ""));
        }
        String phone;
        if ("bindpay".equals(form.get("pay_type"))) {
            phone = a.card(form.get("bindid")).phone;
        } else {
            String cardNo = form.get("cardno");
            cardNo(cardNo);
            phone = required(form.get("cardphone"), "1007", "请输入银行预留手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal("1007", "手机号格式错误");
            }
            if (a.realName.isEmpty()) {
                required(form.get("accname"), "1007", "请输入持卡人姓名");
                required(form.get("idno"), "1007", "请输入身份证号");
            } else if (form.containsKey("accname") && !a.realName.equals(form.get("accname"))) {
                throw new Refusal("1007", "持卡人姓名与实名信息不一致");
            }
            if (isCredit(cardNo) && (!form.containsKey("cvv2") || !form.containsKey("cardexpire"))) {
                throw new Refusal("1007", "请输入信用卡有效期和安全码");
            }
        }
        String pwdType = form.get("phonepwd_type");
        if (("set".equals(pwdType) && a.payPassword == null || "reset".equals(pwdType)) && !form.containsKey("phonepwd")) {
            throw new Refusal("1009", "请设置支付密码");
        }
        order.form = form;
        order.tradeCode = "TC" + nextId++;
        sendSms(order, phone);
        Json payData = obj("need_confirm_pay", "1", "need_send_sms", "1", "has_send_sms", "1", "smscodelen", 6);
        return obj("paydata", payData.toString(), "inner_trade_code", order.tradeCode, "err_show_type", "");
    }

    private Json confirmPay(Order order, Account a, String smsCode) {
        checkCode(order, smsCode);
        commitForm(order, a);
        order.state = "paid".equals(order.state) ? "paid" : "submitted";
        return obj("paydata", obj("status", "1").toString());
    }

    /** The kept card form takes effect: real name, new card, pay password. */
    private void commitForm(Order order, Account a) {
        Map<String, String> form = order.form;
        if (a.realName.isEmpty() && form.containsKey("accname")) {
            realName(a, form.get("accname"), form.get("idno"));
        }
        if (form.containsKey("cardno") && form.containsKey("cardphone")) {
            a.addCard(form.get("cardno"), form.get("cardphone"));
        }
        if (form.containsKey("phonepwd")) {
            a.payPassword = form.get("phonepwd");
        }
    }

    private Json status(Order order) {
        order.queries++;
        // "3" paid, "1" still with the bank.
        return obj("status", "paid".equals(order.state) ? "3" : "1", "err_msg", "");
    }

    private String checkSms(Order session, String smsCode) {
        checkCode(session, smsCode);
        session.smsCodeToken = hex(8);
        return obj("smscode_token", session.smsCodeToken).toString();
    }

    private Json confirmBind(Order session, Account a, StandInServer.Call call) {
        if (call.params.containsKey("smscode")) {
            checkCode(session, call.param("smscode"));
        } else if (session.smsCodeToken == null || !session.smsCodeToken.equals(call.param("smscode_token"))) {
            throw new Refusal("8808", "短信验证已失效，请重新获取");
        }
        session.form.putAll(call.params);
        if (a.payPassword == null && !session.form.containsKey("phonepwd")) {
            throw new Refusal("1009", "请设置支付密码");
        }
        if (session.amount > a.balance) {
            throw new Refusal("1006", "余额不足");
        }
        commitForm(session, a);
        orders.remove(session.token);
        if (session.amount == 0) {
            return obj("amount", 0, "deposit_desc", "绑卡成功", "efinish_time", "");
        }
        return withdraw(a, session.form.get("cardno"), session.amount);
    }

    private Json deposit(Account a, StandInServer.Call call) {
        int amount = amount(call.param("amount"));
        String cardNo;
        if ("3".equals(call.param("deposit_type"))) {
            cardNo = a.card(call.param("bindid")).cardNo;
            if (a.payPassword != null) {
                useToken(call.param("verified_token"));
            }
        } else {
            cardNo = call.param("cardno").replace(" ", "");
            cardNo(cardNo);
            if (a.realName.isEmpty()) {
                realName(a, call.param("username"), call.param("idno"));
            }
        }
        if (amount > a.balance) {
            throw new Refusal("1006", "余额不足");
        }
        return withdraw(a, cardNo, amount);
    }

    private Json withdraw(Account a, String cardNo, int amount) {
        a.balance -= amount;
        a.lastDepositCard = cardNo;
        a.addTrans("提现到尾号" + last4(cardNo), amount, false, "1-3个工作日到账");
        String finish = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        return obj("amount", amount, "deposit_desc", "提现申请已提交", "efinish_time", finish);
    }

    private Json verifyPassword(Account a, String password) {
        if (a.payPassword == null) {
            throw new Refusal("1009", "尚未设置支付密码");
        }
        if (!a.payPassword.equals(password)) {
            throw new Refusal("8805", "支付密码错误");
        }
        String token = hex(8);
        verifiedTokens.add(token);
        return obj("verified_token", token);
    }

    private Json sendAccountSms(Account a) {
        if (a.mobile.isEmpty()) {
            throw new Refusal("1007", "未绑定手机号");
        }
        String seq = "SQ" + nextId++;
        smsSeqs.put(seq, a.mobile);
        inbox.put(a.mobile, code());
        return obj("sendcodeseq", seq, "smscodelen", "6");
    }

    private void checkSign(StandInServer.Call call, String qid) {
        Map<String, String> values = new HashMap<String, String>(call.params);
        String sign = values.remove("sign");
        List<String> keys = new ArrayList<String>();
        keys.add(ACCOUNT_KEY);
        for (Order order : orders.values()) {
            if (order.qid.equals(qid)) {
                keys.add(order.seckey);
            }
        }
        List<String> names = new ArrayList<String>(values.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() > 0 ? "&" : "").append(name).append('=').append(values.get(name));
        }
        for (String key : keys) {
            if (digest("MD5", text + "&key=" + key).equals(sign)) {
                return;
            }
        }
        throw new Refusal("1002", "签名错误");
    }

    private Order order(StandInServer.Call call, Account a) {
        Order order = orders.get(call.param("token"));
        if (order == null && call.params.containsKey("inner_trade_code")) {
            for (Order o : orders.values()) {
                if (call.param("inner_trade_code").equals(o.tradeCode)) {
                    order = o;
                }
            }
        }
        if (order == null || !order.qid.equals(a.qid)) {
            throw new Refusal("1004", "订单不存在或已过期");
        }
        return order;
    }

    private void sendSms(Order order, String phone) {
        order.phone = phone;
        order.smsCode = code();
        inbox.put(phone, order.smsCode);
    }

    private static void checkCode(Order order, String smsCode) {
        if (order.smsCode == null || !order.smsCode.equals(smsCode)) {
            throw new Refusal("8808", "短信验证码错误");
        }
    }

    private void useToken(String token) {
        if (!verifiedTokens.remove(token)) {
            throw new Refusal("1010", "请先验证支付密码");
        }
    }

    private static void realName(Account a, String name, String idNo) {
        required(name, "1007", "请输入真实姓名");
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            throw new Refusal("1007", "身份证号格式错误");
        }
        a.realName = name;
        a.idNo = idNo;
    }

    private static String required(String value, String code, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(code, message);
        }
        return value;
    }

    private static int amount(String fen) {
        if (!fen.matches("\\d{1,9}") || Integer.parseInt(fen) == 0) {
            throw new Refusal("1003", "金额错误");
        }
        return Integer.parseInt(fen);
    }

    private static void cardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) {
            throw new Refusal("1007", "银行卡号格式错误");
        }
    }

    static boolean isCredit(String cardNo) {
        return cardNo.startsWith("4") || cardNo.startsWith("5");
    }

    static String bankCode(String cardNo) {
        return "CARD" + cardNo.substring(0, 6);
    }

    static String last4(String cardNo) {
        return cardNo.substring(cardNo.length() - 4);
    }

    static String flag(boolean value) {
        return value ? "true" : "false";
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return toHex(data);
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** seal() as Base64 (getOrder's orderdata). */
    static String encrypt(String text, String key) {
        return java.util.Base64.getEncoder().encodeToString(seal(text, key));
    }

    /**
     * The other side of QPWalletUtil.getDeAesSign: a random 16-byte IV followed by
     * AES/CBC/PKCS5Padding cipher text, the AES key being the first 16 bytes of SHA-256(key).
     */
    static byte[] seal(String text, String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object in the making; toString() gives its JSON text. */
    static final class Json extends LinkedHashMap<String, Object> {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, Object> e : entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(StandInServer.quote(e.getKey())).append(':')
                        .append(text(e.getValue()));
            }
            return sb.append('}').toString();
        }

        private static String text(Object value) {
            if (value instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    sb.append(sb.length() > 1 ? "," : "").append(text(item));
                }
                return sb.append(']').toString();
            }
            return value instanceof Number || value instanceof Json ? String.valueOf(value)
                    : StandInServer.quote(String.valueOf(value));
        }
    }

    /** {name: value, ...} from alternating names and values. */
    static Json obj(Object... namesAndValues) {
        Json json = new Json();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return json;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
