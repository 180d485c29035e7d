/*
 * Orders AdApp objects by ascending seqId as a difference; for example, seqId 3 against 5 gives
 * -2.
 */
package unnamed;

import java.util.Comparator;

final class AdAppComparator implements Comparator
{
	@Override
	public int compare(final Object lhs, final Object rhs)
	{
		return this.compareBySeq((AdApp) lhs, (AdApp) rhs);
	}

	public int compareBySeq(final AdApp lhs, final AdApp rhs)
	{
		return lhs.seqId - rhs.seqId;
	}
}
