/*
 * Holds one stat key and value, with a device type that both constructors set to the same
 * constant; toString prints all three in braces.
 */
package unnamed;

class SimpleStatEvent {
    public String key;
    public String value;
    public String devType;

    public SimpleStatEvent(String key){
        this(key, "");
    }

    public SimpleStatEvent(String key, String value){
        this.key = key;
        this.value = value;
        this.devType = "android_qn";
    }

    @Override
    public String toString() {
        return String.format("{key:%s, devtype:%s, s:%s}",
                key, devType, value);
    }
}
