package unnamed;

import android.os.MemoryFile;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the package a speed test downloaded: writes the downloaded bytes to the target file and
 * records the file in the run's package item (so it is deleted with the item). The bytes are read
 * out of the memory file at once, because the download task closes it right after starting this
 * thread.
 */
public class MemoryFileCopyThread extends Thread {
    final SpeedTestActivityNew activity;
    private final File targetFile;
    private final byte[] data;

    public MemoryFileCopyThread(SpeedTestActivityNew activity, MemoryFile memoryFile, File targetFile, int length) {
        this.activity = activity;
        this.targetFile = targetFile;
        byte[] bytes = new byte[Math.max(length, 0)];
        try {
            memoryFile.readBytes(bytes, 0, 0, bytes.length);
        } catch (IOException e) {
            bytes = null;
        }
        this.data = bytes;
    }

    @Override
    public void run() {
        PackageItem item = SpeedTestActivityNew.getPackageItem(this.activity);
        if (this.data == null || item == null) {
            return;
        }
        item.state = FileCopyState.COPYING;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(this.targetFile);
            out.write(this.data);
            out.flush();
            item.filePath = this.targetFile.getAbsolutePath();
            item.state = FileCopyState.FINISH;
        } catch (IOException e) {
            this.targetFile.delete();
            item.state = FileCopyState.NONE;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
