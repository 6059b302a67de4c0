/*
 * Stores ints in a growable int[] of which only the first size slots are live, and boxes them only
 * at the List interface. Mutators check mutability first, bump modCount, and shift elements in
 * place when there is room. When the array is full, they copy it into a larger one. Bulk adds and
 * equality use a fast path only when the other collection is also an IntArrayList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * 基于可以增长的int[]实现的ProtoList。只支持被int装箱。
 */
public final class IntArrayList extends AbstractProtoList<Integer> implements ProtoList, RandomAccess, PrimitiveCollection {

  public static final int[] EMPTY = new int[0];
  
  /**
   * An immutable shared instance with no elements, used as the starting value for empty fields.
   */
  public static final IntArrayList EMPTY_LIST = new IntArrayList(EMPTY, 0, false);

  public int[] array;

  public int size;

  public IntArrayList(int[] array, int size, boolean isMutable) {
    super(isMutable);
    this.array = array;
    this.size = size;
  }

  @Override
  public void add(int index, Integer element) {
    int intElement = element;
    ensureMutable();
    if (index < 0 || index > size) {
      Failures.indexOutOfRange(makeOutOfBoundsMessage(index));
      return;
    }

    // With room to spare, the elements from index onward move right by one, so inserting x at 1
    // into [5,7,9] with capacity 4 gives [5,x,7,9].
    if (size < array.length) {
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // When full, the new array is built with a one-slot gap at index, so the old contents are
      // copied only once.
      int[] newArray = new int[ArrayUtils.growCapacity(array.length, 3, 2, 1, 10)];

      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, index + 1, size - index);
      array = newArray;
    }

    array[index] = intElement;
    size++;
    modCount++;
  }

  @Override
  public boolean addAll(Collection<? extends Integer> collection) {
    ensureMutable();
    // Calling getClass forces a NullPointerException for a null collection before anything
    // changes.
    collection.getClass();
    if (!(collection instanceof IntArrayList)) {
      return super.addAll(collection);
    }
    IntArrayList list = (IntArrayList) collection;
    int otherSize = list.size;
    if (otherSize == 0) {
      return false;
    }
    int currentSize = size;
    // Rejects sums past Integer.MAX_VALUE before newSize can wrap negative.
    if (Integer.MAX_VALUE - currentSize < otherSize) {
      throw new OutOfMemoryError();
    }
    int newSize = currentSize + otherSize;
    if (newSize > array.length) {
      // Grows to exactly the needed size: 3 live ints with capacity 4, plus 2 more, gives an array
      // of length 5.
      array = Arrays.copyOf(array, newSize);
    }
    System.arraycopy(list.array, 0, array, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) != -1;
  }

  @Override
  public IntArrayList mutableCopyWithCapacity(int capacity) {
    if (capacity < size) {
      ArgumentChecks.fail();
      return null;
    }
    // A capacity of zero reuses the shared EMPTY array instead of allocating one.
    int[] newArray = capacity == 0 
        ? EMPTY : Arrays.copyOf(array, capacity);
    return new IntArrayList(newArray, size, true);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof IntArrayList)) {
      // For other list types, the superclass's element-by-element comparison decides.
      return super.equals(o);
    }
    IntArrayList other = (IntArrayList) o;
    if (size != other.size) {
      return false;
    }

    int[] arr = other.array;
    for (int i = 0; i < size; i++) {
      if (array[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  public int getInt(int index) {
    ensureIndexInRange(index);
    return array[index];
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Uses the standard List hash formula with each int as its own hash, so [1,2] gives
      // 31*(31*1+1)+2 = 994.
      result = (31 * result) + array[i];
    }
    return result;
  }

  public void addInt(int element) {
    ensureMutable();
    // Grows only when every slot is in use, copying just the live prefix.
    if (size == array.length) {
      int length = ArrayUtils.growCapacity(array.length, 3, 2, 1, 10);
      int[] newArray = new int[length];
      System.arraycopy(array, 0, newArray, 0, size);
      array = newArray;
    }

    array[size++] = element;
  }

  public String makeOutOfBoundsMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public int indexOf(Object o) {
    // A null or non-Integer argument is reported as not found.
    if (!(o instanceof Integer)) {
      return -1;
    }
    int element = (int) o;
    int n = size;
    for (int i = 0; i < n; i++) {
      if (array[i] == element) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Integer remove(int index) {
    ensureMutable();
    ensureIndexInRange(index);

    int value = array[index];  
    // Removing the last element needs no shift; otherwise later elements move left by one.
    if (index < size - 1) {
        System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      Failures.indexOutOfRange("toIndex < fromIndex");
      return;
    }

    // Moves the tail that starts at toIndex down to fromIndex, so removing [1,3) from [a,b,c,d]
    // leaves [a,d].
    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public Integer set(int index, Integer element) {
    int intElement = element;
    ensureMutable();
    ensureIndexInRange(index);

    int originalValue = array[index];
    array[index] = intElement;
    return originalValue;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean add(Integer element) {
    addInt(element);
    return true;
  }

  @Override
  public Integer get(int index) {
    return getInt(index);
  }

  /**
   * Valid indices run from 0 to size-1; slots beyond size in the array do not count.
   */
  public void ensureIndexInRange(int index) {
    if (index < 0 || index >= size) {
      Failures.indexOutOfRange(makeOutOfBoundsMessage(index));
    }
  }
}
