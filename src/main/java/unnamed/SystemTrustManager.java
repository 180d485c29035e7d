/*
 * X509 trust manager used by TrustAllSSLSocketFactory. Server certificate chains are handed to the
 * platform's default X509 trust manager, which throws CertificateException when a chain does not
 * lead to a trusted root.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {  

  final TrustAllSSLSocketFactory owner;
  
  SystemTrustManager(TrustAllSSLSocketFactory owner) {
	  this.owner = owner;
  }
  
  @Override  
  public X509Certificate[] getAcceptedIssuers() {  
	return null;
  }
  
  @Override  
  public void checkClientTrusted(X509Certificate[] chain, String authType)
		  throws CertificateException {  }  
  
  @Override  
  public void checkServerTrusted(X509Certificate[] chain, String authType)   
		  throws CertificateException {  
	// validate the server chain against the platform's trusted certificates
	systemTrustManager().checkServerTrusted(chain, authType);
  }  

  /**
   * On every call it builds a default-algorithm factory over the system key store (a null
   * KeyStore) and returns its first X509 manager. Setup errors are rethrown as
   * CertificateException, so the handshake fails rather than continuing unchecked.
   */
  private static X509TrustManager systemTrustManager() throws CertificateException {
	try {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
	} catch (GeneralSecurityException e) {
		throw new CertificateException(e);
	}
	throw new CertificateException("No system X509TrustManager available");
  }
}
