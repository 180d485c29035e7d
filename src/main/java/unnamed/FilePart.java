/*
 * Sends one file's bytes as a part of a multipart/form-data body. The constructor checks that the
 * file is a readable regular file. The header gets a quoted filename, the length is the file's
 * size on disk, and sendData copies the file into the request stream.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file field of a multipart/form-data body (application/octet-stream, binary), sent under the
 * given file name.
 */
public class FilePart extends MultipartPart {
    private final String fileName;
    private final File file;

    public FilePart(String name, String fileName, File file) throws FileNotFoundException {
        super(name, "application/octet-stream", null, "binary");
        // A null path, a directory, or a missing file fails here, before anything is sent.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("File is not a normal file: " + file);
        }
        if (!file.canRead()) {
            throw new FileNotFoundException("File is not readable: " + file);
        }
        this.file = file;
        // Without an explicit name, the file's own name is used.
        this.fileName = fileName != null ? fileName : file.getName();
    }

    @Override
    protected String getDispositionExtra() {
        // The name is placed between the quotes as given, with no escaping.
        return "; filename=\"" + fileName + "\"";
    }

    @Override
    protected long dataLength() {
        // Used as this part's length; it is the size at this moment, so a file that changes before
        // sending will not match it.
        return file.length();
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The file stream is closed even when writing fails; out is left open for the caller.
            in.close();
        }
    }
}
