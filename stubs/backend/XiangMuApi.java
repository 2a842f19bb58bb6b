package backend;

/** Paths of the backend stand-in (see Backend). */
public class XiangMuApi {
	private final Backend b;

	XiangMuApi(Backend b) {
		this.b = b;
	}
}
