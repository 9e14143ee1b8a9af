package polaris.digitalsign;

public final class SignUtils {

	public static String ksPath;

	static final String ksPWD = "KEYSTORE_PASSWORD";

	public static String CAcertsURL = "http://www.cnipa.gov.it/site/_files/lista%20dei%20certificati.html";

	public SignUtils() {
    super();
	}
}
