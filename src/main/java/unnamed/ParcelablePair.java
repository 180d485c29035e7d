/*
 * Parcelable value pairing a text with an int level, rebuilt through CREATOR from a parcel. It
 * writes text and then level, and copy makes a new pair with the same two values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePair implements Parcelable
{

    public String text;
    public int level;
    public static Parcelable.Creator<ParcelablePair> CREATOR = new ParcelablePairCreator();

    /**
     * Reads must follow writeToParcel's order: the string first, then the int.
     */
    public ParcelablePair(Parcel source)
    {
        text = source.readString();
        level = source.readInt();
    }

    public ParcelablePair(String text, int level)
    {
        this.text = text;
        this.level = level;
    }

    @Override
        public int describeContents()
    {
        return 0;
    }

    @Override
        public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(text);
        dest.writeInt(level);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof ParcelablePair))
        {
            return false;
        }

        if (this == o)
        {
            return true;
        }

        ParcelablePair another = (ParcelablePair) o;
        return (text.equals(another.text) && level == another.level);
    }

    @Override
    public int hashCode()
    {
        // Hashing only text stays consistent with equals, because equal pairs always share their
        // text.
        return text.hashCode();
    }

    public ParcelablePair copy()
    {
        return new ParcelablePair(text, level);
    }

}
