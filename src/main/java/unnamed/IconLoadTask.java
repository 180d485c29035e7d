/*
 * Downloads an image from a URL on a background thread and shows it in the fragment's icon view.
 * doInBackground takes the URL as the first execute parameter and hands it to downloadBitmap.
 * onPostExecute then runs on the UI thread and passes the result to showBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.qihoo.freewifi.fragment.ConnectFragment;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class IconLoadTask extends AsyncTask {
    final ConnectFragment fragment;

    public IconLoadTask(ConnectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected Object doInBackground(Object[] params) {
        return this.downloadBitmap(((String)params[0]));
    }

    protected void onPostExecute(Object result) {
        this.showBitmap(((Bitmap)result));
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only urls[0] is fetched. A bitmap comes back only on status 200 with decodable bytes; any
     * other status, an exception or undecodable data gives null. Each call makes its own client,
     * so finally shuts down that client's connection manager.
     */
    protected Bitmap downloadBitmap(String... urls) {
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(urls[0]);
        Bitmap bitmap = null;
        try {
            HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] data = EntityUtils.toByteArray(response.getEntity());
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            client.getConnectionManager().shutdown();
        }

        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null result is passed straight to setImageBitmap.
        ConnectFragment.accessHongbaoIcon(this.fragment).setImageBitmap(bitmap);
    }
}
