/*
 * Describes a lite message type whose runtime behaviour is served through dynamicMethod. A single
 * default instance is created and registered with LiteMessage when the class loads. The base class
 * then asks dynamicMethod, by numeric code, for the layout, fresh instances, builders or that
 * default.
 */
package unnamed;

public final class ConfigProto extends LiteMessage
{
    private static final ConfigProto DEFAULT_INSTANCE;
    private int bitField0_;
    private Object data_;
    private int count_;
    private int mode_;
    private int size_;
    private int memoizedHashCode;
    
    static {
        // Registration happens in the static initializer, so the default instance exists before
        // any dynamicMethod call that returns or builds on it.
        LiteMessage.registerDefault(ConfigProto.class, DEFAULT_INSTANCE = new ConfigProto());
    }
    
    public ConfigProto() {
        this.memoizedHashCode = 0;
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // Codes are shifted by one. Code 1 returns byte 1, 3 returns the layout, 4 a new instance,
        // 5 a builder and 6 the default. Code 2 and any unlisted code reach the default branch,
        // where throw null raises a NullPointerException.
        switch (n - 1) {
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 2:
                // The layout ties the default instance to a descriptor string and an object table
                // that includes two verifiers and the five setting message classes.
                return new MessageLayout(ConfigProto.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ModeVerifierHolder.verifier, "", KindVerifierHolder.verifier, StringSetting.class, IntSetting.class, BoolSetting.class, FloatSetting.class, ListSetting.class});
            case 3:
                return new ConfigProto();
            case 4:
                return new MessageBuilder(ConfigProto.DEFAULT_INSTANCE);
            case 5:
                return ConfigProto.DEFAULT_INSTANCE;
        }
    }
}
