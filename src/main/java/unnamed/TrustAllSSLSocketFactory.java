/*
 * Apache SSL socket factory whose sockets come from its own TLS context. That context has no key
 * managers and SystemTrustManager as its only trust manager, so certificate checks follow the
 * platform trust store.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSSLSocketFactory extends SSLSocketFactory {  

  /**
   * Field initializers run after super(truststore) returns, so sslContext exists before the
   * constructor body calls init on it.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");  
    
  public TrustAllSSLSocketFactory(KeyStore truststore)  
	  throws NoSuchAlgorithmException, KeyManagementException,   
	  	  KeyStoreException, UnrecoverableKeyException {  
	super(truststore);  
	  
	SystemTrustManager trustManager = new SystemTrustManager(this);
	  
	sslContext.init(null, new TrustManager[] {trustManager}, null);  
  }  
  
  
  @Override  
  public Socket createSocket(Socket socket, String host, int port,   
		  boolean autoClose) throws IOException {  
	// Layers TLS over an already connected socket for the given host and port; the underlying
	// socket is closed along with it when autoClose is set.
	return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);  
  }  
  
  @Override  
  public Socket createSocket() throws IOException {  
	return sslContext.getSocketFactory().createSocket();  
  }  
}
