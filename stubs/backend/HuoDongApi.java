package backend;

/** Paths of the backend stand-in (see Backend). */
public class HuoDongApi {
	private final Backend b;

	HuoDongApi(Backend b) {
		this.b = b;
	}
}
