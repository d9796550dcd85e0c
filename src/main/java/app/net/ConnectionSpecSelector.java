/*
 * Chooses which okhttp ConnectionSpec to apply to an SSLSocket and decides whether a failed TLS
 * connection should be retried with the next one. configureSecureSocket scans the list from
 * nextModeIndex, applies the first compatible spec and records whether any later spec is also
 * compatible. shouldRetry uses that flag and the exception type to allow a fallback attempt. It
 * also marks every later configuration as a fallback. The two methods share state, so
 * configureSecureSocket must run before shouldRetry for a given attempt.
 */
package app.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

import app.internal.TlsSocketConfigurator;

public final class ConnectionSpecSelector {

    private final List<ConnectionSpec> connectionSpecs;
    /**
     * Index where the next scan starts. It only moves forward, so a spec is never tried twice.
     */
    private int nextModeIndex;
    /**
     * True when a spec after the chosen one is compatible with the socket. It starts false, so
     * shouldRetry refuses until a configuration has run.
     */
    private boolean tlsCompatible;
    private boolean isFallback;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.nextModeIndex = 0;
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec configureSecureSocket(SSLSocket socket)
            throws UnknownServiceException {
        int size = this.connectionSpecs.size();
        ConnectionSpec connectionSpec = null;
        // Example: specs A, B, C with only A and C compatible. The first call picks A and sets the
        // index to 1. The second call skips B, picks C and sets it to 3. A third call finds
        // nothing and throws.
        for (int i = this.nextModeIndex; i < size; i++) {
            ConnectionSpec spec = this.connectionSpecs.get(i);
            if (spec.isCompatible(socket)) {
                connectionSpec = spec;
                this.nextModeIndex = i + 1;
                break;
            }
        }
        if (connectionSpec != null) {
            boolean isCompatible = false;
            // Looks ahead without moving the index, only to know whether a fallback is still
            // available. In the example this gives true after A and false after C.
            for (int i = this.nextModeIndex; i < this.connectionSpecs.size(); i++) {
                if (this.connectionSpecs.get(i).isCompatible(socket)) {
                    isCompatible = true;
                    break;
                }
            }
            this.tlsCompatible = isCompatible;
            // isFallback is false on the first attempt and true once shouldRetry has been called.
            TlsSocketConfigurator.INSTANCE.configure(connectionSpec, socket, this.isFallback);
            return connectionSpec;
        }
        // Reached when the list is empty or no remaining spec is compatible with the socket.
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(
                socket.getEnabledProtocols()));
    }

    public final boolean shouldRetry(IOException e) {
        // Set before any check, so even a refused retry makes later configurations run in fallback
        // mode.
        this.isFallback = true;
        boolean retry = false;
        if (!this.tlsCompatible) {
            return false;
        }
        // Protocol errors, interrupted I/O, handshakes failing on a certificate, and unverified
        // peers are never retried.
        if (!(e instanceof ProtocolException) && !(e instanceof InterruptedIOException)
                && ((!(e instanceof SSLHandshakeException)
                || !(e.getCause() instanceof CertificateException))
                && !(e instanceof SSLPeerUnverifiedException))) {
            // Of the remaining exceptions, only other SSL handshake and SSL protocol failures
            // allow a retry; any other IOException returns false.
            if (e instanceof SSLHandshakeException || (e instanceof SSLProtocolException)) {
                retry = true;
            }
            return retry;
        }
        return false;
    }
}
