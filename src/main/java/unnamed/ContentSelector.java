/*
 * Builds a WHERE clause and its positional arguments for a ContentResolver call, one condition at
 * a time. Subclasses append terms through addCondition and callers join them with or().
 * getSelection and getSelectionArgs read the accumulated state, and delete passes it to the
 * resolver with the subclass's content URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ContentSelector<T extends ContentSelector<?>> {
    private StringBuilder selection = new StringBuilder();
    /**
     * Holds one string per "?" placeholder, in the order the placeholders appear in selection.
     */
    private List<String> selectionArgs = new ArrayList(5);

    /**
     * Args must be null or non-empty, and a lone null element also yields IS NULL. Example: "_id"
     * with {3L, 5L} appends "_id IN (?,?)" and adds "3" and "5".
     */
    protected void addCondition(String classifier, Object[] args) {
        this.selection.append(classifier);
        if (args == null) {
            this.selection.append(" IS NULL");
        } else if (args.length > 1) {
            this.selection.append(" IN (");
            for (int i = 0; i < args.length; i++) {
                this.selection.append("?");
                if (i < args.length - 1) {
                    this.selection.append(",");
                }
                this.selectionArgs.add(toSqlArg(args[i]));
            }
            this.selection.append(")");
        } else if (args[0] == null) {
            this.selection.append(" IS NULL");
        } else {
            this.selection.append("=?");
            this.selectionArgs.add(toSqlArg(args[0]));
        }
    }

    /**
     * Dates become epoch milliseconds, booleans "1" or "0", enums their ordinal, and anything else
     * String.valueOf.
     */
    private String toSqlArg(Object o) {
        if (o instanceof Date) {
            return String.valueOf(((Date) o).getTime());
        }
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue() ? "1" : "0";
        } else if (o instanceof Enum) {
            return String.valueOf(((Enum) o).ordinal());
        } else {
            return String.valueOf(o);
        }
    }

    public T or() {
        this.selection.append(" OR ");
        return (T) this;
    }

    protected Object[] toObjectArray(long... values) {
        Object[] ret = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            ret[i] = Long.valueOf(values[i]);
        }
        return ret;
    }

    public abstract Uri getContentUri();

    public String getSelection() {
        return this.selection.toString();
    }

    public String[] getSelectionArgs() {
        int size = this.selectionArgs.size();
        // Returns null rather than an empty array when no placeholder was added.
        return size == 0 ? null : this.selectionArgs.toArray(new String[size]);
    }

    public int delete(ContentResolver resolver) {
        return resolver.delete(getContentUri(), getSelection(), getSelectionArgs());
    }
}
