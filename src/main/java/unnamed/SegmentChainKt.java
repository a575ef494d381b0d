/*
 * Walks a linked chain of segments whose next link may hold the shared CLOSED marker.
 * findLastSegment follows links to the end of the chain. findSegmentAt moves forward to a live
 * segment whose id is at least the target, and appends new segments by compare-and-set when the
 * chain runs out.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class SegmentChainKt {
    /**
     * Sentinel stored in a next link once the chain is closed; it is compared by identity.
     */
    public static final Symbol closed = new Symbol("CLOSED");

    public static final Symbol getClosed() {
        return closed;
    }

    public static final Segment findLastSegment(Segment segment) {
        while (true) {
            Object next = Segment.getNext(segment);
            if (next == getClosed()) {
                return segment;
            }
            Segment nextSegment = (Segment) next;
            if (nextSegment == null) {
                if (segment.isTail()) {
                    return segment;
                }
                // The attempt failed; read the next link again.
                continue;
            }
            segment = nextSegment;
        }
    }

    public static final Object findSegmentAt(ChannelSegment channelSegment, long targetId, Function2 createSegment) {
        // Moves on while the id is below the target or the segment is removed: from id 3 with
        // target 5 it stops at 5, or at 6 if 5 is removed.
        while (channelSegment.id < targetId || channelSegment.isRemoved()) {
            Object next = Segment.getNext(channelSegment);
            if (next == getClosed()) {
                return SegmentResult.of(closed);
            }
            ChannelSegment nextSegment = (ChannelSegment) next;
            if (nextSegment == null) {
                // Each new segment takes the next consecutive id and the current segment as its
                // predecessor.
                nextSegment = (ChannelSegment) createSegment.invoke(Long.valueOf(channelSegment.id + 1), channelSegment);
                // Another thread linked a segment first; retry from the same place.
                if (!channelSegment.casNext(nextSegment)) {
                    continue;
                }
                // If the current segment was removed in the meantime, removePrev is called once it
                // has a successor.
                if (channelSegment.isRemoved()) {
                    channelSegment.removePrev();
                }
            }
            channelSegment = nextSegment;
        }
        return SegmentResult.of(channelSegment);
    }
}
