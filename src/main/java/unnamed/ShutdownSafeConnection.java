package unnamed;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.impl.conn.DefaultClientConnection;

class ShutdownSafeConnection extends DefaultClientConnection {

	/**
	 * Shuts down the socket's input and output separately, ignoring
	 * failures, before shutting down the connection.
	 * 
	 * @throws IOException              in case of an IO problem
	 *                                  during shutdown
	 */
	@Override
	public void shutdown() throws IOException {
		Socket socket = getSocket();

		// SSL sockets throw UnsupportedOperationException for half-close; every failure here is
		// ignored so super.shutdown() always runs.
		try {
			try {
				socket.shutdownInput();
			} catch (IOException ex) {
			}

			try {
				socket.shutdownOutput();
			} catch (IOException ex) {
			}
		} catch (UnsupportedOperationException e) {
		}

		super.shutdown();
	}
}
