/*
 * Orders AdStyle objects by ascending seqId; for example, seqIds 3 and 5 give -2, so 3 comes
 * first.
 */
package unnamed;

import java.util.Comparator;

final class ObjectComparator implements Comparator {
  @Override
  public int compare(Object a, Object b) {
    return compareByPriority((AdStyle) a, (AdStyle) b);
  }

  public int compareByPriority(AdStyle oa, AdStyle ob) {
    return oa.seqId - ob.seqId;
  }
}
