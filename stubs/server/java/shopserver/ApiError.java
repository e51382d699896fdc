/*
 * Refusal codes, plus the code each error carries.
 */
package shopserver;

/**
 * A request the shop refuses: the reply's status gets succeed 0 with this code and description.
 */
public class ApiError extends Exception {
	public static final int NOT_SIGNED_IN = 100;
	public static final int BAD_FIELD = 101;
	public static final int WRONG_CODE = 102;
	public static final int ALREADY_DONE = 10007;
	public static final int NOT_FOUND = 404;
	public static final int TEAM_FULL = 10008;

	final int code;

	public ApiError(int code, String desc) {
		super(desc);
		this.code = code;
	}
}
