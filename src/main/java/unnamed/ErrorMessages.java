/*
 * Maps numeric error codes to the message strings sent with error events. -1 maps to a no-error
 * text, and any code not listed returns null. notifyTaskError passes the result on to listeners as
 * the error text.
 */
package unnamed;

public class ErrorMessages {
    public static String getMessage(int code) {
        String msg = null;
        switch (code) {
            case -1:
                msg = "没有错误";
                break;
            case 1001:
                msg = "本地文件路径无效";
                break;
            case 1002:
                msg = "本地文件创建失败";
                break;
            case 1101:
                msg = "无法保存临时文件";
                break;
            case 1102:
                msg = "临时文件保存错误";
                break;
            case 2001:
                msg = "请检查网络";
                break;
            case 3001:
                msg = "存储卡空间不足";
                break;
            case 4001:
                msg = "网络文件大小已改变";
                break;
            case 5001:
                msg = "本地文件大小校验失败";
                break;
            case 5002:
                msg = "本地文件hash校验失败";
                break;
            default:
                break;
        }

        return msg;
    }
}
