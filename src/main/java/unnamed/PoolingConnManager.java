package unnamed;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Pooled, thread-safe manager whose connections are ShutdownSafeConnection instances.
 */
public class PoolingConnManager extends ThreadSafeClientConnManager{
	  public PoolingConnManager(HttpParams params, SchemeRegistry schreg) {
		    super(params, schreg);
		  }

		  /**
		   * Creates the connection operator to manage connections.
		   *
		   * @param schemes
		   *            the scheme registry
		   *
		   * @return a ClientConnectionOperator instance
		   */
		  protected ClientConnectionOperator createConnectionOperator(
		      SchemeRegistry schemes) {
		    // Called from the superclass constructor, so it must not depend on fields of this
		    // class.
		    return new ConnectionOperator(schemes);
		  }
}
