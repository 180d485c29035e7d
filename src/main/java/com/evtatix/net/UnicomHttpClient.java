/*
 * Talks HTTP to a carrier WLAN portal and follows 302 redirects by hand instead of letting the
 * platform do it. Each public fetch calls openConnection, which replaces the shared connection
 * field, and sends a POST. For each 302 it then reopens the Location as a plain GET, until a 200
 * arrives, another code comes back or maxRedirects is used up. On 200, fetchPortalPage and
 * postData read the body as UTF-8 into errorMessage, and fetchPortalPage also records portalKey,
 * indexUrl and serverBaseUrl from the final URL, while fetchDistrictDictionary turns option markup
 * into a JSON map or falls back to a default dictionary. Because the connection and results live
 * in instance fields, overlapping calls on one instance overwrite each other.
 */
package com.evtatix.net;

import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.tools.DistrictDictionary;
import com.evtatix.tools.FileLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 联通WLAN Portal的HTTP请求，302跳转不由系统自动完成，而是由本类自己处理
 */
public class UnicomHttpClient {

    /**
     * Current connection; every openConnection call replaces it, and each fetch method configures,
     * connects and disconnects it, so it only refers to the last request made.
     */
    private HttpURLConnection connection;
    private String              logTag           = "UnicomHttp";
    /**
     * Despite the name, holds the last response body after a successful fetch, null right after
     * connecting, and the marker text set by postData's recovery path.
     */
    private String              errorMessage     = null;
    public String               serverBaseUrl    = null;
    /**
     * Most 302 redirects a fetch follows. With 0 or less, the fetch methods skip the response and
     * report failure.
     */
    private int                 maxRedirects     = 5;
    /**
     * Name of the first parameter after "#?" in a 302 Location seen by fetchPortalPage; keeps its
     * old value when no Location carries that marker.
     */
    public String               portalKey        = null;
    /**
     * index.do address on the host fetchPortalPage last reached with 200.
     */
    public String               indexUrl         = null;

    /**
     * Creates a new connection for urlString in the connection field, with redirects off, 10
     * second timeouts, a form-encoded content type and fixed charset and user-agent headers;
     * exceptions are logged and not rethrown.
     */
    private void openConnection(boolean useSSL, String urlString) {
        try {
            if (useSSL) {
                // 声明URL，注意此处需要用HttpsURLConnection
                URL url = new URL(urlString);
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                // 声明URL，注意此处需要用HttpURLConnection
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
            }
            // This static call turns off automatic redirects for every HttpURLConnection created
            // afterwards in the process, not only this one; the instance call below covers this
            // connection itself.
            HttpURLConnection.setFollowRedirects(false);
            // 允许对外传输
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Both timeouts are in milliseconds, so 10 seconds to connect and 10 seconds waiting
            // for data.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent",
                "Chinaunicom /1.0 (Wlan Client;iOS4.1)");
            connection.setInstanceFollowRedirects(false);
        }
        catch (Exception e) {
            e.printStackTrace();
            FileLogger.logError(logTag, e.toString());
        }
    }

    public String getServerBaseUrl() {
        return serverBaseUrl;
    }

    public void setServerBaseUrl(String serverBaseUrl) {
        this.serverBaseUrl = serverBaseUrl;
    }

    /**
     * 请求Portal页，并处理302跳转（适合于获取Portal跳转页使用）
     * 
     * @param useSSL
     *            采用Https或是http
     * @param url
     *            url地址
     * @return 是否成功获取页面，页面内容保存在errorMessage中
     */
    public boolean fetchPortalPage(boolean useSSL, String url) {
        String returnString = "";

        try {
            // The first request is always a POST with no body; only the redirect hops use GET.
            openConnection(useSSL, url);
            connection.setRequestMethod("POST");
            connection.connect();

            // 如果没有异常的话，设置错误信息为null
            errorMessage = null;

            // 获得返回码
            int responseCode = connection.getResponseCode();
            if (0 < maxRedirects) {
                int totalRedirect = 0;
                // The loop leaves on 200 and breaks on any other code, so a 301 or 404 ends the
                // chain and the method reports false.
                while (responseCode != HttpURLConnection.HTTP_OK) {
                    // With the default of 5, five 302s in a row are followed; a sixth 302 breaks
                    // out and the method returns false.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && totalRedirect < maxRedirects) {
                        // 取出302后请求的地址（Location值）
                        String location = connection.getHeaderField("Location");
                        ++totalRedirect;

                        // 匹配出portal参数名
                        if (location.indexOf("#?") > 0) {
                            portalKey = location.substring(
                                location.indexOf("#?") + 2,
                                location.indexOf("=", location.indexOf("#?")));
                        }

                        connection.disconnect();
                        // Location may be relative, so it is resolved against the URL just left,
                        // which getURL still gives after disconnect. Passing false works for https
                        // targets too, since HttpsURLConnection is a subclass of
                        // HttpURLConnection.
                        openConnection(false, new URL(connection.getURL(), location).toString());
                        connection.setRequestMethod("GET");
                        connection.connect();
                        // 得到返回状态代码
                        responseCode = connection.getResponseCode();

                    } else {
                        break;
                    }
                }
                // 判断返回的是否成功
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    // 组装index页地址，未取得端口时使用协议默认端口
                    URL tempurl = connection.getURL();
                    int server_port = tempurl.getPort() == -1 ? tempurl.getDefaultPort() : tempurl.getPort();
                    String urlServer = tempurl.getProtocol() + "://"
                                       + tempurl.getHost() + ":"
                                       + (server_port == -1 ? 80 : server_port)
                                       + "/index.do" + "?basPushUrl=http://www.baidu.com";
                    indexUrl = urlServer;
                    /**
                     * 取出地址的protocol和host地址，端口，为后面服务请求提供串码
                     */
                    String protocol = tempurl.getProtocol() + "://";
                    String host = tempurl.getHost() + ":"
                                 + (server_port == -1 ? 80 : server_port);
                    setServerBaseUrl(protocol + host);

                    BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(),
                            "UTF-8"));
                    StringBuffer strResponse = new StringBuffer();
                    String line;
                    // Cleared to empty first, then replaced by the full body; readLine drops line
                    // endings, so every line, the last included, is rejoined with CRLF.
                    setErrorMessage("");
                    while ((line = in.readLine()) != null) {
                        strResponse.append(line + "\r\n");
                    }

                    returnString = strResponse.toString();

                    setErrorMessage(returnString);
                    in.close();

                    // 关闭请求
                    connection.getInputStream().close();
                    connection.disconnect();
                    // Success means a 200 was reached; callers read the page through
                    // getErrorMessage.
                    return true;

                } else {
                    connection.disconnect();
                    return false;
                }
            }
        }
        catch (Exception e) {
            FileLogger.logError(logTag, "sendDataGet exception: " + e.toString());
            e.printStackTrace();
        }
        // Reached when maxRedirects is 0 or less, or after any exception, which is logged.
        return false;
    }

    /**
     * 发送Post方法请求，并处理302跳转
     * 
     * @param useSSL
     *            采用Https或是http
     * @param urlString
     *            处理的url地址
     * @param urlParam
     *            POST的参数串
     * @return 是否成功
     */
    public boolean postData(boolean useSSL, String urlString, String urlParam) {

        String returnString = "";

        try {
            openConnection(useSSL, urlString);
            connection.setRequestMethod("POST");
            connection.connect();

            // 连接完成后，传递相关的参数
            DataOutputStream out = new DataOutputStream(
                connection.getOutputStream());
            out.write(urlParam.getBytes());
            out.flush();
            out.close();

            // 如果没有异常的话，设置错误信息为null
            errorMessage = null;

            // 获得返回码
            int responseCode = connection.getResponseCode();

            if (0 < maxRedirects) {
                int totalRedirect = 0;
                while (responseCode != HttpURLConnection.HTTP_OK) {
                    // Same redirect rules as fetchPortalPage, but the form body goes only with the
                    // first POST and is not resent on the GET hops, and no portalKey is taken.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && totalRedirect < maxRedirects) {
                        // 取出302后需要重新跳转的地址（Location值）
                        String location = connection.getHeaderField("Location");
                        ++totalRedirect;

                        connection.disconnect();
                        openConnection(false, new URL(connection.getURL(), location).toString());
                        connection.setRequestMethod("GET");
                        connection.connect();
                        // 得到返回状态代码
                        responseCode = connection.getResponseCode();
                    } else {
                        break;
                    }
                }
                // 判断返回的是否成功
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    // 配置编码字符集，准备读取服务器端返回信息
                    BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(),
                            "UTF-8"));
                    StringBuffer strResponse = new StringBuffer();
                    String line;
                    setErrorMessage("");
                    while ((line = in.readLine()) != null) {
                        strResponse.append(line + "\r\n");
                    }

                    returnString = strResponse.toString();

                    setErrorMessage(returnString);
                    in.close();

                    // 关闭请求
                    connection.getInputStream().close();
                    connection.disconnect();
                    return true;
                } else {
                    connection.disconnect();
                    return false;
                }
            }
        }
        catch (Exception e) {
            FileLogger.logError(logTag, "上线时发生异常");
            FileLogger.logError(logTag, e.toString());
            // Logs the whole stack trace line by line before trying recovery.
            for (StackTraceElement ste : e.getStackTrace()) {
                FileLogger.logError(logTag, ste.toString());
            }

            try {
                if (e.getMessage() != null) {
                    // 上线时发生I/O错误或连接超时，再次请求测试页检查
                    if (e.getMessage().indexOf("I/O error during system call") != -1
                        || e.getMessage().indexOf("Connection timed out") != -1) {
                        if (this.fetchPortalPage(false, "http://www.baidu.com")
                            && errorMessage != null
                            && errorMessage.indexOf("http://news.baidu.com") != -1) {
                            return false;
                        }
                        errorMessage = "I/O error during system call";
                        return true;
                    }
                }
            }
            catch (Exception e1) {
                // An exception during recovery is logged and the method falls through to false.
                FileLogger.logError(logTag, "上线发生异常后再次获得portal页时发生异常");
                FileLogger.logError(logTag, e1.toString());
            }
        }
        return false;
    }

    /**
     * 取得返回内容或错误消息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 设置返回内容或错误消息
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 客户端发送请求更新开户地字典
     * 
     * @param urlPath
     *            请求地址
     * @return 开户地字典的JSON串，失败时返回默认字典
     */
    public String fetchDistrictDictionary(String urlPath) {
        String returnString = "";
        try {
            // Uses the same POST-then-GET redirect handling, but errorMessage stays null after
            // connecting and the body goes only into the parsed result.
            openConnection(false, urlPath);
            connection.setRequestMethod("POST");
            connection.connect();

            // 如果没有异常的话，设置错误信息为null
            errorMessage = null;

            // 获得返回码
            int responseCode = connection.getResponseCode();
            if (0 < maxRedirects) {
                int totalRedirect = 0;
                while (responseCode != HttpURLConnection.HTTP_OK) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && totalRedirect < maxRedirects) {
                        // 取出302后需要重新跳转的地址（Location值）
                        String location = connection.getHeaderField("Location");
                        ++totalRedirect;

                        connection.disconnect();
                        openConnection(false, new URL(connection.getURL(), location).toString());
                        connection.setRequestMethod("GET");
                        connection.connect();
                        // 得到返回状态代码
                        responseCode = connection.getResponseCode();
                    } else {
                        break;
                    }
                }
                // 判断返回的是否成功
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(),
                            "UTF-8"));
                    StringBuffer strResponse = new StringBuffer();
                    String line;

                    while ((line = in.readLine()) != null) {
                        strResponse.append(line + "\r\n");
                    }

                    returnString = strResponse.toString();
                    // Example: <option value="11">Beijing</option><option value="31"
                    // selected="selected">Shanghai</option> is cut from the first <option to the
                    // end of the last </option>, stripped to
                    // 11>Beijing</option>31>Shanghai</option>, and split on </option> into
                    // 11>Beijing and 31>Shanghai.
                    if (returnString.contains("<option")) {
                        returnString = returnString
                            .substring(returnString.indexOf("<option"),
                                returnString.lastIndexOf("option") + 7)
                            .replace("<option value=", "")
                            .replace(" selected=\"selected\"", "")
                            .replace("\"", "");

                        String temp[] = returnString.split("</option>");
                        Map districtDictionary = new HashMap();
                        for (String str : temp) {
                            // Splitting on > gives the code, then the name; the map is keyed on
                            // the trimmed name, so Beijing maps to 11 and a repeated name keeps
                            // its last code.
                            String district[] = str.split(">");

                            districtDictionary.put(district[1].trim(),
                                district[0].trim());
                        }

                        // 关闭请求
                        in.close();
                        connection.getInputStream().close();
                        connection.disconnect();
                        // Only this path returns server data, serialised from the map by
                        // WifiinJsonUtils.
                        return WifiinJsonUtils.paramMapToJsonString(districtDictionary);
                    }
                }
            }
        }
        catch (Exception e) {
            FileLogger.logError(logTag, "更新开户地字典异常: " + e.toString());
            e.printStackTrace();
        }
        // Non-200 replies, pages without <option, maxRedirects of 0 or less and exceptions such as
        // an option lacking ">" all end here with the built-in default dictionary.
        return DistrictDictionary.getDefaultJson();
    }
}
