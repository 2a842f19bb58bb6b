package backend;

/** Paths of the backend stand-in (see Backend). */
public class XuQiuApi {
	private final Backend b;

	XuQiuApi(Backend b) {
		this.b = b;
	}
}
