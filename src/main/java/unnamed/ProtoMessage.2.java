/*
 * A message class holding one repeated element list, with a shared default instance that is
 * registered when the class loads. dispatch answers requests by number with builders, instances or
 * metadata. addAll appends a batch to a message's list, first swapping in a larger list when the
 * current one is not mutable, and undoes the batch when it meets a null element.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtoMessage
extends MessageBase {
    /**
     * The shared default instance used by newBuilder, dispatch and the static registration.
     */
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    /**
     * Starts as the shared EMPTY list; addAll replaces it before writing whenever it is not
     * mutable.
     */
    private ElementList elements = ArrayElementList.EMPTY;

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAll(ProtoMessage protoMessage, ArrayList list) {
        ElementList current = protoMessage.elements;
        if (!((BaseElementList)current).mutable) {
            int n = current.size();
            // The replacement asks for twice the current size; for example, 3 elements request
            // capacity 6.
            protoMessage.elements = current.withCapacity(n + n);
        }
        List target = protoMessage.elements;
        Charset charset = ProtoInternal.UTF_8;
        int size = list.size();
        // Reserve room for the new elements up front.
        if (target instanceof ArrayList) {
            ((ArrayList)target).ensureCapacity(target.size() + size);
        } else if (target instanceof ArrayElementList) {
            ArrayElementList arrayList = (ArrayElementList)target;
            int required = arrayList.count + size;
            int length = arrayList.array.length;
            if (required > length) {
                if (length != 0) {
                    // Grows with MathUtils.scaleAdd until the required count fits. An empty array
                    // is instead allocated at max(required, 10), so adding 4 elements to an empty
                    // list gives 10 slots.
                    for (; length < required; length = MathUtils.scaleAdd(length, 3, 2, 1, 10)) {}
                    arrayList.array = Arrays.copyOf(arrayList.array, length);
                } else {
                    arrayList.array = new Object[Math.max(required, 10)];
                }
            }
        }
        int start = target.size();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            Object element = list.get(i);
            if (element == null) {
                // Roll back everything added by this call before reporting the null element.
                String message = ObjectUtils.concat(target.size() - start, "Element at index ", " is null.");
                int index = target.size();
                // Removes from the end down to start, so elements that were present before this
                // call stay.
                while (--index >= start) {
                    target.remove(index);
                }
                Errors.throwNullPointer(message);
                return;
            }
            target.add(element);
        }
    }

    @Override
    public final Object dispatch(int n) {
        // Request numbers are offset by one: 1 gives the byte 1, 3 the MessageInfo naming the
        // element class, 4 a new instance, 5 a builder and 6 the default instance. Any other
        // number ends in the NullPointerException from throw null.
        switch (n - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", MessageElement.class};
                ProtoMessage protoMessage = DEFAULT_INSTANCE;
                return new MessageInfo(protoMessage, "", objectArray);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already set when it is
        // registered here.
        MessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
