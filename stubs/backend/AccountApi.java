package backend;

/** Paths of the backend stand-in (see Backend). */
public class AccountApi {
	private final Backend b;

	AccountApi(Backend b) {
		this.b = b;
	}
}
