/*
 * Message type with a presence bit field, a string field and a repeated int field that starts as
 * the shared empty IntArrayList. dynamicMethod answers the message runtime's requests by ordinal:
 * new instances, builders, schema info, the default instance, the parser and an initialization
 * byte. The static block creates the single default instance and registers it under this class.
 */
package unnamed;

public final class ProtoMessage extends ContextHolder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name_ = "";
    private ProtoList elements_ = IntArrayList.EMPTY_LIST;
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(int methodToInvoke, ContextHolder arg) {
        // The incoming method code is first mapped to an ordinal by TimelineFlags.ordinalOf, and
        // the cases below switch on that ordinal.
        switch (TimelineFlags.ordinalOf(methodToInvoke)) {
            case 3:
                return new ProtoMessage();
            
            case 4:
                return new ProtoInstanceBuilder(DEFAULT_INSTANCE);
            
            case 2:
                Object[] objects = {
                    "",
                    "",
                    ""
                };
                RawMessageInfo info = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                return info;
            
            case 5:
                return DEFAULT_INSTANCE;
            
            case 6:
                // Double-checked lazy creation: the volatile PARSER lets threads that skip the
                // lock still see a fully built parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            
            case 0:
                // Ordinal 0 always answers with the byte 1, whatever the argument.
                return (byte) 1;
        }
        // Ordinals with no case, such as 1, end here with a NullPointerException.
        throw null;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        ContextHolder.registerDefaultInstance(
            ProtoMessage.class, DEFAULT_INSTANCE);
    }

}
