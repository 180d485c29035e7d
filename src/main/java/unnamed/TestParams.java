package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;

/**
 * What a diagnostic connect report (NBNetCheck.test59or514) was sent with: where it was started,
 * the server it concerns and the reference address, kept for the log of its answer.
 */
public class TestParams {

    public final NBNetCheck netCheck;
    public final String where;
    public final String server;
    public final String refIp;

    public TestParams(NBNetCheck netCheck, String where, String server, String refIp) {
        this.netCheck = netCheck;
        this.where = where;
        this.server = server;
        this.refIp = refIp;
    }

    @Override
    public String toString() {
        return "where=" + where + " server=" + server + " refIp=" + refIp;
    }
}
