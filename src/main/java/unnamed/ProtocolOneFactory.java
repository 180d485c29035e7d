package unnamed;

/**
 * Protocol 1: the stats server's main address.
 */
public class ProtocolOneFactory {

	public static Protocol create(int id) {
		return new Protocol(id, SdkConfig.pstatUrl);
	}
}
