/*
 * Walks ConnectionSpecSelector through two specs: RESTRICTED_TLS, then a MODERN_TLS limited to TLS
 * 1.2. Each configureSecureSocket call applies the next spec and narrows the socket's enabled
 * protocols. shouldRetry is false for a certificate failure and once no spec remains, and true for
 * a plain handshake failure while one does. A third configure call throws UnknownServiceException.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSpecSelectorTest {
    @Test
    public void fallsBackToTheNextCompatibleSpecOnlyAfterHandshakeFailures() throws Exception {
        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2).build();
        ConnectionSpecSelector selector =
                new ConnectionSpecSelector(Arrays.asList(ConnectionSpec.RESTRICTED_TLS, tls12));
        // An unconnected socket from the default SSL context is enough, since only its enabled
        // protocols are set and read.
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();

        // RESTRICTED_TLS goes first and leaves only TLSv1.3 and TLSv1.2 enabled.
        assertSame(ConnectionSpec.RESTRICTED_TLS, selector.configureSecureSocket(socket));
        for (String protocol : socket.getEnabledProtocols()) {
            assertTrue(protocol, protocol.equals("TLSv1.3") || protocol.equals("TLSv1.2"));
        }
        SSLHandshakeException badCertificate = new SSLHandshakeException("certificate");
        // A handshake exception caused by a CertificateException is not retried. A bare one is,
        // because the TLS 1.2 spec is still left.
        badCertificate.initCause(new CertificateException());
        assertFalse(selector.shouldRetry(badCertificate));
        assertTrue(selector.shouldRetry(new SSLHandshakeException("handshake")));

        // The second call moves on to the TLS 1.2 spec, and only TLSv1.2 stays enabled.
        assertSame(tls12, selector.configureSecureSocket(socket));
        assertArrayEquals(new String[] {"TLSv1.2"}, socket.getEnabledProtocols());
        // No spec is left after this one, so even a plain handshake failure is not retried.
        assertFalse(selector.shouldRetry(new SSLHandshakeException("handshake")));
        try {
            selector.configureSecureSocket(socket);
            fail("no spec left");
        } catch (UnknownServiceException expected) {
        }
    }
}
