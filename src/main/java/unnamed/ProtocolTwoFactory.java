package unnamed;

/**
 * Protocol 2: the stats server's backup address.
 */
public class ProtocolTwoFactory {

	public static Protocol create(int id) {
		return new Protocol(id, SdkConfig.pstatBackupUrl);
	}
}
