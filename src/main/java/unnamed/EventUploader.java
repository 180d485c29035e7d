/*
 * Builds a list of send protocols from a digit string in the network config, then sends JSON event
 * objects through them. sendToProtocols first enriches the object's header with fillHeader, tries
 * each protocol in list order until one succeeds, and stores the failing protocol's id and message
 * in preferences so later attempts carry them in the header. sendCachedData walks stored report
 * files, sends each one, and deletes a file only once it is sent or found unreadable, stopping at
 * the first send failure. initProtocols must run first, since it fills the shared list and sets
 * appContext, which the other methods read.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报器类，用于发送数据
 */
public class EventUploader {

    public static boolean enabled = true;
    /**
     * 发送协议集合
     */
    private static List protocols = new ArrayList();
    /**
     * 应用上下文
     */
    private static Context appContext;

    /**
     * Falls back to 1 when the stored count cannot be read.
     */
    public static long getSessionCount(Context context) {
        long t = 1L;
        try {
            t = SdkConfig.getTtimes(context);
        } catch (Exception e) {
            if (ErrorReporter.isDebug()) {
                e.printStackTrace();
                StatSdkHelper.log("QHStatAgent", e.toString());
            }
        }
        return t;
    }

    /**
     * 同步增加会话计数
     */
    public static synchronized void incrementSessionCount(Context context) {
        // The read, add and write happen under the class lock, so two callers of this method
        // cannot both read the same old value and lose an increment.
        SdkConfig.setTtimes(context, (SdkConfig.getTtimes(context) + 1));
    }

    /**
     * Each of the first ten characters of the config string picks the protocol for one slot: for
     * "12", slot 0 gets ProtocolOneFactory's result and slot 1 ProtocolTwoFactory's, and slots 2
     * to 9 add nothing.
     */
    public static void initProtocols(Context context) {
        // Concatenating with an empty string turns the value into text; a null value becomes
        // "null", whose letters fail to parse, so no protocols are added.
        String network = "" + SdkConfig.getNetworkConfig(context);
        for (int i = 0; i < 10; i++) {
            Protocol np = createProtocol(context, network, i);
            if (np != null) {
                protocols.add(np);
            }
        }
        StatSdkHelper.log("Network", "共有" + protocols.size() + "个协议");
        appContext = context.getApplicationContext();
    }

    private static Protocol createProtocol(Context context, String network, int index) {
        // When index equals the length, substring throws and the catch returns null; for "12",
        // index 2 passes this check but ends in the catch.
        if (network == null || network.length() < index) {
            return null;
        }
        Protocol np = null;
        try {
            // A non-digit character throws NumberFormatException and yields null, and the digits 0
            // and 3 to 9 leave np null.
            Integer networkId = Integer.parseInt(network.substring(index, index + 1));
            switch (networkId) {
                case 1:
                    np = ProtocolOneFactory.create(networkId);
                    break;
                case 2:
                    np = ProtocolTwoFactory.create(networkId);
                    break;
                case 0:
                default:
                    break;
            }
            return np;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasProtocols() {
        return protocols.size() != 0;
    }

    /**
     * Produces a form-style body with the encoded JSON text as the content value, logging the text
     * before and after encoding.
     */
    static String buildPayload(JSONObject data) throws IOException {
        String rs = data.toString();
        StatSdkHelper.log("sendData", rs);
        rs = "p=sdk&content=" + StatSdkHelper.encode(rs);
        StatSdkHelper.log("sendData", rs);
        return rs;
    }


    /**
     * Mutates and returns the same object. A missing header is built fresh, with the exception
     * flag set when the data has an "exception" key; an existing header only has "tt" refreshed to
     * the current session count.
     */
    static JSONObject fillHeader(Context context, JSONObject data) {
        try {
            JSONObject hdr;
            if (!data.has("header")) {
                hdr = ErrorReporter.buildHeader(appContext, data.has("exception"));
                data.put("header", hdr);
            } else {
                hdr = data.getJSONObject("header");
                try {
                    hdr.put("tt", getSessionCount(appContext));
                } catch (Exception e) {
                    if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(appContext), 2)) {
                        String stackTrace = StatSdkHelper.getStackTrace(e);
                        ErrorReporter.report(appContext, stackTrace, "dcsdk");
                    }
                    e.printStackTrace();
                }
            }
            // EC_Flag is raised to 1 around the environment collection and reset to 0 afterwards;
            // if collection throws, the outer catch leaves it at 1, and later calls skip this
            // step.
            long flag = PrefStore.getLong(appContext, "EC_Flag", 0L);
            if (flag == 0) {
                PrefStore.putLong(appContext, "EC_Flag", 1L);
                JSONObject environment = EnvCollector.collect(appContext);
                JsonUtil.putExt(hdr, "em", environment);
                PrefStore.putLong(appContext, "EC_Flag", 0L);
            }
            // Feedback bit 0 adds the last stored IP to the header.
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(appContext), 0)) {
                String lastIP = PrefStore.getString(appContext, "LastIP", null);
                JsonUtil.putExt(hdr, "LIP", lastIP);
            }
            // With limit item 12, the current terminate record is added to the "terminate" array
            // unless an entry with the same session, ignoring case, is already there. For example,
            // with sessions A and B present and a current session C, C is appended, and an
            // existing "sn" becomes 3.
            if (SdkConfig.getLimitItems(appContext).contains(12)) {
                JSONObject currentTerminate = ReportPaths.getCurrentTerminate(appContext);
                if (currentTerminate != null) {
                    JSONArray terminates = JsonUtil.getOrCreateJsonArray(data, "terminate");
                    boolean hasSession = false;
                    for (int i = 0; i < terminates.length(); i++) {
                        JSONObject terminate = terminates.getJSONObject(i);
                        if (terminate.getString("session").equalsIgnoreCase(currentTerminate.getString("session"))) {
                            hasSession = true;
                            break;
                        }
                    }
                    if (!hasSession) {
                        terminates.put(currentTerminate);
                    }
                    if (hdr.has("sn")) {
                        hdr.put("sn", terminates.length());
                    }
                } else {
                    StatSdkHelper.log("QHStatAgent", "currentTerminate is null");
                }
            }
        } catch (Exception e) {
            // Any failure here still returns the partly filled object; the stack trace is reported
            // only when feedback bit 2 is set.
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(appContext), 2)) {
                String stackTrace = StatSdkHelper.getStackTrace(e);
                ErrorReporter.report(appContext, stackTrace, "dcsdk");
            }
        }
        return data;
    }


    /**
     * Always works on the head of the list. Each path either removes that file or breaks, so the
     * loop cannot spin on one entry.
     */
    public static void sendCachedData() {
        List reports = ReportFacade.loadReports(appContext);
        while (reports != null && reports.size() != 0) {
            String fileName = (String) (reports.get(0));
            JSONObject json = null;
            try {
                String data = StatSdkHelper.readFile(fileName);
                // A file holding exactly "{}" is dropped without being sent.
                if (data.equals("{}")) {
                    reports.remove(fileName);
                    ReportFacade.removeBackup(appContext, fileName);
                    continue;
                }
                json = new JSONObject(data);
                StatSdkHelper.log("QHStatAgent", "FileData: " + json.toString());
            } catch (Exception e) {
                // An unreadable or unparsable file is deleted along with its backup, so it cannot
                // block the files queued after it.
                Log.e("error", "================================================");
                StatSdkHelper.log("QHStatAgent", fileName);
                e.printStackTrace();
                reports.remove(fileName);
                ReportFacade.removeBackup(appContext, fileName);
                if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(appContext), 2)) {
                    String stackTrace = StatSdkHelper.getStackTrace(e);
                    ErrorReporter.report(appContext, stackTrace, "dcsdk");
                }
                continue;
            }
            if (json != null) {
                try {
                    // On failure this file and all later ones stay stored for the next call, and
                    // the send-failed flag records the outcome either way.
                    if (sendToProtocols(appContext, json)) {
                        reports.remove(fileName);
                        ReportFacade.removeBackup(appContext, fileName);
                        ErrorReporter.setSendFailed(false);
                    } else {
                        ErrorReporter.setSendFailed(true);
                        break;
                    }
                } catch (Exception e) {
                    if (ErrorReporter.isDebug()) {
                        Log.w("QHStatAgent", "Got exception while trying to submit event data: " + json.toString(), e);
                    }
                    ErrorReporter.setSendFailed(true);
                    break;
                }
            }
        }
    }

    /**
     * 尝试重发。
     */
    public static void retrySendCachedData() {
        sendCachedData();
    }

    /**
     * Holds the same class lock as incrementSessionCount. Returns false without touching data when
     * initProtocols added no protocols.
     */
    public static synchronized boolean sendToProtocols(Context context, JSONObject data) {
        if (!hasProtocols()) {
            Log.e("Network", "网络接口尚未初始化！");
            return false;
        }
        boolean sent = false;
        try {
            data = fillHeader(context, data);
            for (Iterator x = protocols.iterator(); x.hasNext(); ) {
                Protocol prot = (Protocol) x.next();
                if (prot == null) continue;
                StatSdkHelper.log("Network", "NetworkId:" + prot.getId());
                SendResult sendResult = null;
                try {
                    // A nonzero Network_PP means an earlier attempt failed on the protocol with
                    // that id. Because it is read on every iteration, a failure on one protocol is
                    // already reported in the header sent to the next protocol in the same loop.
                    long lpp = PrefStore.getLong(context, "Network_PP", 0L);
                    if(lpp > 0) {
                        JsonUtil.putNestedExt(data, "header", "pp", lpp);
                        String ler = PrefStore.getString(context, "Network_ER", null);
                        if(ler != null) {
                            // Replaces ASCII colon, quote, comma and brackets with full-width
                            // lookalikes, so the stored error text carries none of these JSON
                            // punctuation characters.
                            ler = ler.replace(":", "：").replace("\"", "“").replace(",", "，").replace("[", "【").replace("]", "】");
                        }
                        JsonUtil.putNestedExt(data, "header", "er", ler);
                    }
                    final String payload = buildPayload(data);
                    sendResult = prot.send(context, payload);
                    if (sendResult.isSuccess()) {
                        sent = true;
                        break;
                    } else {
                        // Remembers which protocol failed and why; a thrown exception records
                        // nothing and just moves on to the next protocol.
                        PrefStore.putLong(context, "Network_PP", prot.getId());
                        PrefStore.putString(context, "Network_ER", sendResult.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            // 仅在发送成功后更新发送记录
            if (sent) {
                // On success it records the send date, bumps the session count, clears the stored
                // failure and saves the app version name.
                try {
                    DateStore.saveDate(appContext, DateKey.LastSendDate.name());
                    incrementSessionCount(context);
                    PrefStore.remove(context, "Network_PP");
                    PrefStore.remove(context, "Network_ER");
                    LongPrefs.put(context, "LastVersion", (Object) StatSdkHelper.getVersionName(context));
                } catch (Exception ex) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sent;
    }
}
