package unnamed;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

/**
 * Default operator except for the connection type it creates.
 */
class ConnectionOperator extends DefaultClientConnectionOperator{

	public ConnectionOperator(SchemeRegistry schemes) {
		super(schemes);
	}

	/**
	 * Creates a new connection that shuts down its socket's input and
	 * output separately before closing.
	 * 
	 * @return  a new client connection
	 */
	public OperatedClientConnection createConnection() {
		return new ShutdownSafeConnection();
	}
}
