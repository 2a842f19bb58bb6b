package backend;

/** Paths of the backend stand-in (see Backend). */
public class UserApi {
	private final Backend b;

	UserApi(Backend b) {
		this.b = b;
	}
}
