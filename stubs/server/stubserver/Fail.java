// Stands in for the app's backend: a failure answer (non-zero resultCode and its resultDesc).
package stubserver;

public class Fail extends Exception {
    /** Code 1 keeps its own meaning on order/start and order/info; other failures use 2. */
    public static final int GENERAL = 2;
    public static final int EXPIRED = 401;

    public final int code;

    public Fail(int code, String desc) {
        super(desc);
        this.code = code;
    }

    public Fail(String desc) {
        this(GENERAL, desc);
    }
}
