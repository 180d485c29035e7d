/*
 * A serializable holder for an account's qid and two cookie strings.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class QpAccountInfo implements Serializable {

    public String qid;
    public String tCookie;
    public String qCookie;

    /**
     * A fixed serial version keeps serialized instances readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -4332365073113382388L;

    public QpAccountInfo(String qid, String tCookie, String qCookie) {
        this.qid = qid;
        this.tCookie = tCookie;
        this.qCookie = qCookie;
    }
    
    /**
     * True only when all three strings are non-null and non-empty.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(qid) && !TextUtils.isEmpty(tCookie) && !TextUtils.isEmpty(qCookie);
    }

    @Override
    public String toString() {
        // The text includes both cookie values in full.
        return "QPAccountInfo [mQid=" + qid + ", mTCookie=" + tCookie + ", mQCookie=" + qCookie + "]";
    }
}
