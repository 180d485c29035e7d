/*
 * For a successful response, turns its JSON array data into a list of ScrollItem, each holding one
 * element's "title" text and the element object itself. That list replaces the data before
 * forwarding, while null or failed responses are forwarded as they are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class TitleListCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    TitleListCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp != null && resp.isSuccess()) {
            List<ScrollItem> itemList = new ArrayList();
            if (resp != null) {
                JSONArray jsonArray = (JSONArray) resp.data;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        ScrollItem item = new ScrollItem();
                        // optString gives an empty string when an element has no "title".
                        item.text = jsonArray.getJSONObject(i).optString("title");
                        item.json = jsonArray.getJSONObject(i);
                        itemList.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            resp.setData(itemList);
        }
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
