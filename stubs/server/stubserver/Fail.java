package stubserver;

/** A refused call: the reply carries this code and message instead of data. */
public final class Fail extends RuntimeException {
    /** Empty result. */
    public static final String EMPTY = "y400";
    /** Wrong verification code. */
    public static final String WRONG_CODE = "y401";
    /** Already done (phone taken, already liked, already signed in). */
    public static final String ALREADY = "y402";
    /** Not logged in or unknown token. */
    public static final String NO_LOGIN = "y403";
    /** Missing or bad parameter. */
    public static final String BAD_PARAM = "y404";
    /** Wrong password. */
    public static final String WRONG_PASSWORD = "y405";

    final String code;

    public Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}
