package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.ConnectFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The red-packet entry above the list: opens what the stored red-packet data points at (a page,
 * a screen or another app).
 */
public class RedPacketClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    public RedPacketClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        String redPacket = PrefsUtil.getString(Application.getInstance(), "hongbao_redpack", "");
        try {
            Intent intent = PushIntentBuilder.fromJson(this.fragment.getActivity(), new JSONObject(redPacket));
            if (intent != null) {
                this.fragment.getActivity().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
