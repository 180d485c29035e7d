/*
 * Holds one UI statistics item: a key, two caller-given ids, a value, the creation time in
 * milliseconds and a fixed device type; toString formats these for logging.
 */
package unnamed;

public class FuncEvent
{
    public String cValue;
    public String cid;
    public String devType;
    public String key;
    public String sValue;
    public long time;

    public FuncEvent(String key1, String cId, String c, String s )
    {
        key = key1;
        cid = cId;
        cValue = c;
        sValue = s;
        time = System.currentTimeMillis();
        devType = "android_qn";
    }

    @Override
    public String toString()
    {
        return String.format("{key:%s, devtype:%s, time:%d, cid:%s, c:%s, s:%s}", key, devType, time, cid, cValue, sValue);
    }
}
