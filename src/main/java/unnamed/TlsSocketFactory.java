/*
 * Socket factory for the Apache HTTP client. It opens TLS sockets from a default-initialised
 * SSLContext and limits them to TLS 1.2, 1.1 and 1.0. After the handshake it checks the host name
 * with the platform's default HostnameVerifier. The context is made on first use and reused by
 * both createSocket forms. connectSocket binds, connects, applies the timeouts from HttpParams and
 * then verifies; the layered createSocket wraps an existing socket and verifies at once.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

    // Protocols enabled on every socket created by this factory
    private static final String[] protocols = new String[]{"TLSv1.2", "TLSv1.1", "TLSv1"};
    private SSLContext sslContext = null;

    /**
     * Null key managers, trust managers and random source make init use the platform defaults. A
     * setup failure is rethrown as an IOException that carries only the message.
     */
    private static SSLContext createSslContext() throws IOException {
        try {
            final SSLContext context = SSLContext.getInstance("TLS");

            context.init(null, null, null);
            return context;
        } catch (final Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The handshake is forced first so that getSession has a peer certificate to check. On a
     * mismatch the socket is closed before the throw, so the caller never receives it open.
     */
    private static void verifyHostname(final SSLSocket socket, final String host) throws IOException {
        socket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("Host name does not match certificate: " + host);
        }
    }

    /**
     * Builds the context on the first call and returns that same context afterwards.
     */
    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    @Override
	public Socket connectSocket(final Socket sock, final String host, final int port, final InetAddress localAddress, final int localPort, final HttpParams params) throws IOException {
        final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        final int soTimeout = HttpConnectionParams.getSoTimeout(params);

        final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in is cast to SSLSocket, so it has to come from an SSL socket factory
        // such as createSocket here.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // Binding happens only when a local address or a positive port is given. A negative port
        // becomes 0, meaning any free port. For example, a null address with port -1 skips
        // binding, while an address with port -1 binds to port 0.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            final int localport = localPort < 0 ? 0 : localPort;
            final InetSocketAddress isa = new InetSocketAddress(localAddress, localport);
            sslsock.bind(isa);
        }

        // A connect timeout of 0 from the params means no limit, per Socket.connect.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // Protocols are set again here because a caller-supplied socket may not have been made by
        // createSocket.
        sslsock.setEnabledProtocols(protocols);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    @Override
	public Socket createSocket() throws IOException {
        final SSLSocket ss = (SSLSocket) getSslContext().getSocketFactory().createSocket();
	    ss.setEnabledProtocols(protocols);
        return ss;
    }


    @Override
	public boolean isSecure(final Socket socket) {
        // Always true, because every socket this factory makes is TLS.
        return true;
    }

    @Override
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        final SSLSocket ss = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	    ss.setEnabledProtocols(protocols);
        verifyHostname(ss, host);
        return ss;
    }

    @Override
    public final boolean equals(final Object o) {
        return (o != null) && o.getClass().equals(TlsSocketFactory.class);
    }

    @Override
    public final int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

}
