/*
 * Nodes of a concurrent doubly linked list whose next and prev links are read and written through
 * Unsafe, at field offsets looked up once in the static block. getNext turns the CLOSED marker
 * into null, so a closed node looks the same as the last node. unlink splices a node out by
 * joining its nearest live neighbours, and it retries until neither neighbour was removed during
 * the splice.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ConcurrentNode {

  public final static int D_REMOVED = 0;

  public static final long NEXT_OFFSET;
  public static final long PREV_OFFSET;

  private volatile Object _next$volatile;
  private volatile Object _prev$volatile;

  static {
    try {
      Unsafe unsafe = UnsafeHolder.UNSAFE;
      NEXT_OFFSET = unsafe.objectFieldOffset(ConcurrentNode.class.getDeclaredField("_next$volatile"));
      PREV_OFFSET = unsafe.objectFieldOffset(ConcurrentNode.class.getDeclaredField("_prev$volatile"));
    } catch (Throwable e) {
      // Throwing the result of sneakyThrow lets the compiler treat the final offsets as assigned
      // on every path, while any lookup failure is rethrown unchanged.
      throw sneakyThrow(e);
    }
  }

  /**
   * The next link starts null, so a new node has no successor until one is set.
   */
  public ConcurrentNode(final LinkedSegment prev) {
    _prev$volatile = prev;
  }

  public final void clearPrev() {
    UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
  }

  public final ConcurrentNode getNext() {
    Object obj = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
    return obj == NodeMarkers.CLOSED ? null : (ConcurrentNode) obj;
  }

  public abstract boolean isRemoved();

  public final void unlink() {
    // A node with no successor is never unlinked, so the tail always stays in place.
    if (getNext() == null) return;
    while (true) {
      ConcurrentNode prev = (ConcurrentNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
      while (prev != null && prev.isRemoved()) {
        // skip removed nodes
        prev = (ConcurrentNode) UnsafeHolder.UNSAFE.getObjectVolatile(prev, PREV_OFFSET);
      }

      // now find next
      ConcurrentNode next = getNext();
      // The forward walk stops at the last node even when that node is removed.
      while (next.isRemoved()) {
        ConcurrentNode r = next.getNext();
        if (r == null) break;
        next = r;
      }

      // point next back to prev, leaving a cleared prev link cleared
      while (true) {
        Object prevValue = UnsafeHolder.UNSAFE.getObjectVolatile(next, PREV_OFFSET);
        // A null prev on next means it was cleared, and the swap keeps it null instead of
        // relinking it.
        if (UnsafeHolder.UNSAFE.compareAndSwapObject(next, PREV_OFFSET, prevValue, (prevValue == null ? null : prev)))
          break;
      }
      if (prev != null) {
        UnsafeHolder.UNSAFE.putObjectVolatile(prev, NEXT_OFFSET, next);
      }
      // start over if one of the new neighbours got removed meanwhile
      if ((next.isRemoved() && next.getNext() != null) || (prev != null && prev.isRemoved())) continue;
      return;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
