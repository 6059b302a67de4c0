/*
 * Holds a zero default-flags constant and also reads ProtoSupport.state during static
 * initialization.
 */
package unnamed;

public abstract class DefaultValues {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        int unused = ProtoSupport.state;
    }

}
