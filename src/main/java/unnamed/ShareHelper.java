/*
 * Builds share requests for the WX SDK and sends them through a ShareDialog made by DialogFactory,
 * falling back to a short toast when isInstalled reports false. The three share methods take the
 * same steps: register the app id, wrap the url in a WXWebpageObject message, pick a thumbnail or
 * image by the from tag, stamp a time-based transaction, store shareStyle in a static field of
 * WXEntryActivity, then send. Helpers copy a raw resource to a file and compress a bitmap to PNG
 * bytes. One lazily created instance is shared through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareDialogActivity;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareHelper {
    private static ShareHelper instance;

    private ShareHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void openWeixin(Context context) {
        ShareDialog mShareDialog = DialogFactory.create(context, "YOUR_WX_APP_ID");
        if (mShareDialog.isInstalled()) {
            mShareDialog.launch();
        } else {
            Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
        }
    }

    public void openShareDialog(Context context) {
        // The activity is started only when no ShareDialogActivity instance exists or
        // Util.isTopActivity(context) is true; otherwise the call does nothing. A failure to start
        // is printed and not rethrown.
        if (ShareDialogActivity.getInstance() == null || Util.isTopActivity(context)) {
            Intent intent = new Intent(context, ShareDialogActivity.class);
            intent.putExtra("url", "http://wifi.example");
            intent.putExtra("title", "我挖到一个免费WiFi");
            intent.putExtra("desc", "\u6211\u6316\u5230\u4e86\ufffd?\u4e2a\u514d\u8d39WiFi\uff0c\u65e0\u9650\u4f7f\u7528\u65f6\u957f\u7f51\u901f\ufffd?\ufffd\u513f\u723d\uff0c\u5206\u4eab\u7ed9\u4f60\u4e86\u5feb\u6765\u7528\u5427\uff01");
            intent.putExtra("from", "crack");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * from picks the media. invite and share get the blue icon as thumbnail. hongbao replaces the
     * webpage with an image file and drops the description. Anything else, null included, gets the
     * app icon as PNG thumbData. scene is passed through unchanged.
     */
    public void shareWebpageToFriends(ShareStyle shareStyle, String title, String desc, String url, Context context, int scene, String from) {
        ShareDialog mShareDialog = DialogFactory.create(context, "YOUR_WX_APP_ID");
        if (mShareDialog.isInstalled()) {
            mShareDialog.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            if ("invite".equals(from) || "share".equals(from)) {
                msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.icon_wifi_rectangle_blue));
            } else if ("hongbao".equals(from)) {
                msg.description = null;
                // The image goes to one fixed path under external storage, so each hongbao share
                // overwrites the last copy. The parent directory is created first because
                // FileOutputStream does not create missing directories.
                String fileName = Environment.getExternalStorageDirectory() + File.separator + "sharecache" + File.separator + "hongbao_share_weixin_friend.png";
                new File(fileName).getParentFile().mkdirs();
                saveRawResource(context, com.wifi.wn.R.drawable.hongbao_share_weixin_friend, fileName);
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(fileName);
                // Setting mediaObject here replaces the webpage object, so the url is not carried
                // by this message.
                msg.mediaObject = imageObject;
            } else {
                msg.thumbData = bitmapToBytes(BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.icon), true);
            }
            WxSendRequest sendReq = new WxSendRequest();
            sendReq.transaction = uniqueTag("webpage");
            sendReq.message = msg;
            sendReq.scene = scene;
            // shareStyle is stored before sendRequest, so it is already set by the time the
            // request goes out.
            WXEntryActivity.shareStyle = shareStyle;
            mShareDialog.sendRequest(sendReq);
            return;
        }
        Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
    }

    /**
     * The tag is the prefix followed by the current time in milliseconds, and a null prefix gives
     * the bare number. Two requests made in the same millisecond therefore share a tag.
     */
    private String uniqueTag(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Takes the same steps as shareWebpageToFriends, but every call uses the blue icon thumbnail
     * and scene is fixed to 1.
     */
    public void shareWebpage(ShareStyle shareStyle, String title, String desc, String url, Context context) {
        ShareDialog mShareDialog = DialogFactory.create(context, "YOUR_WX_APP_ID");
        if (mShareDialog.isInstalled()) {
            mShareDialog.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.icon_wifi_rectangle_blue));
            WxSendRequest sendReq = new WxSendRequest();
            sendReq.transaction = uniqueTag("webpage");
            sendReq.message = msg;
            sendReq.scene = 1;
            WXEntryActivity.shareStyle = shareStyle;
            mShareDialog.sendRequest(sendReq);
            return;
        }
        Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true once the copy finishes and false on an IOException while opening or copying.
     * Each stream that was opened is closed in finally, with close errors ignored. Runtime
     * exceptions, such as one for an unknown resource id, are not caught.
     */
    public static boolean saveRawResource(Context context, int id, String filename) {
        OutputStream outputStream = null;
        File outFile = new File(filename);
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(id);
            outputStream = new FileOutputStream(outFile);
            StreamUtils.copy(inputStream, outputStream);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Works like shareWebpageToFriends, but crack also gets the blue icon thumbnail. hongbao sends
     * the full in-memory bitmap as the image, with a 54 by 96 scaled thumbnail, and keeps the
     * description. The default case uses the blue icon as PNG thumbData.
     */
    public void shareWebpageWithThumb(ShareStyle shareStyle, String title, String desc, String url, Context context, int scene, String from) {
        ShareDialog mShareDialog = DialogFactory.create(context, "YOUR_WX_APP_ID");
        if (mShareDialog.isInstalled()) {
            mShareDialog.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            if ("invite".equals(from) || "share".equals(from) || "crack".equals(from)) {
                msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.icon_wifi_rectangle_blue));
            } else if ("hongbao".equals(from)) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.hongbao_share_weixin_session);
                msg.setThumbImage(Bitmap.createScaledBitmap(b, 54, 96, true));
                msg.mediaObject = new WXImageObject(b);
            } else {
                msg.thumbData = bitmapToBytes(BitmapFactory.decodeResource(context.getResources(), com.wifi.wn.R.drawable.icon_wifi_rectangle_blue), true);
            }
            WxSendRequest sendReq = new WxSendRequest();
            sendReq.transaction = uniqueTag("webpage");
            sendReq.message = msg;
            sendReq.scene = scene;
            WXEntryActivity.shareStyle = shareStyle;
            mShareDialog.sendRequest(sendReq);
            return;
        }
        Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compresses to PNG, where quality 100 has no effect because PNG is lossless. When needRecycle
     * is true the bitmap is recycled after compressing, so callers must not use it again. The
     * bytes are taken before close, and a close failure still returns them.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }
}
