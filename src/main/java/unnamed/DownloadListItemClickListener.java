/*
 * Handles a tap on a row of the download list. The row's status decides what happens: a download
 * under 100 percent shows a wait toast, a finished one whose file exists opens the installer, and
 * otherwise a toast says the file is missing.
 */
package unnamed;

import android.widget.AdapterView;
import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.io.File;

/**
 * A tap on a downloaded app opens its installer; an unfinished download only says so.
 */
public class DownloadListItemClickListener implements AdapterView.OnItemClickListener {

    private final DownloadListActivity activity;

    public DownloadListItemClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object o = parent.getItemAtPosition(position);
        // Rows whose item is not a DownloadItem are ignored.
        if (!(o instanceof DownloadItem)) {
            return;
        }
        DownloadItem item = (DownloadItem) o;
        if (item.progress < 100) {
            Toast.makeText(activity, "正在下载，请稍候", Toast.LENGTH_SHORT).show();
        } else if (item.filePath != null && new File(item.filePath).exists()) {
            ApkInstaller.openApkFile(activity, item.filePath, item.mimeType);
        } else {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
