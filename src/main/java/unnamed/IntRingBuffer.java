package unnamed;

public final class IntRingBuffer {
  public int[] elements;
  public int head;
  public int tail;
  public int mask;
  
  public IntRingBuffer(int variant) {
    switch (variant) {
      case 1:
        mask = 7;
        elements = new int[8];
        return;
      default:
        mask = 7;
        elements = new int[8];
        return;
    }
  }
  
  public void addLast(int e) {
    elements[tail] = e;
    if ( (tail = (tail + 1) & mask) == head) {
      // full: double the capacity and unwrap the elements to the front
      int p = head;
      int n = elements.length;
      int r = n - p;  // number of elements to the right of p
      int newCapacity = n << 1;
      int[] a = new int[newCapacity];
      System.arraycopy(elements, p, a, 0, r);
      System.arraycopy(elements, 0, a, r, p);
      elements = a;
      head = 0;
      tail = n;
      mask = newCapacity - 1;
    }
  }
  
  public void addLastWrapped(int e) {
    elements[tail] = e;
    if ( (tail = (tail + 1) & mask) == head) {
      // full: double the capacity and unwrap the elements to the front
      int p = head;
      int n = elements.length;
      int r = n - p;  // number of elements to the right of p
      int newCapacity = n + n;
      int[] a = new int[newCapacity];
      System.arraycopy(elements, p, a, 0, r);
      System.arraycopy(elements, 0, a, r, p);
      elements = a;
      head = 0;
      tail = n;
      mask = newCapacity - 1;
    }
  }
}
