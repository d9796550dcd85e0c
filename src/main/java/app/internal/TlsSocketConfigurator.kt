package app.internal

import javax.net.ssl.SSLSocket
import okhttp3.ConnectionSpec

/**
 * Applies a ConnectionSpec to a socket as OkHttp does: the socket keeps only the TLS versions and
 * cipher suites that it has enabled and the spec allows (a spec without a list keeps the socket's
 * own), and a fallback attempt adds TLS_FALLBACK_SCSV when the socket supports it.
 */
object TlsSocketConfigurator {
    private const val FALLBACK_SCSV = "TLS_FALLBACK_SCSV"

    fun configure(spec: ConnectionSpec, socket: SSLSocket, isFallback: Boolean) {
        val versions = spec.tlsVersions
        if (versions != null) {
            val allowed = versions.map { it.javaName }
            // The order follows the socket's list, not the spec's.
            socket.enabledProtocols = socket.enabledProtocols.filter { it in allowed }.toTypedArray()
        }
        val suites = spec.cipherSuites
        // Suites compare without their SSL_/TLS_ prefix, which differs between platforms.
        var enabled = if (suites != null) {
            // Four characters are cut from every name. For example, SSL_RSA_WITH_RC4_128_MD5 and
            // TLS_RSA_WITH_RC4_128_MD5 both become RSA_WITH_RC4_128_MD5.
            val allowed = suites.map { it.javaName.substring(4) }.toSet()
            socket.enabledCipherSuites.filter { it.substring(4) in allowed }
        } else {
            socket.enabledCipherSuites.toList()
        }
        if (isFallback && FALLBACK_SCSV in socket.supportedCipherSuites && FALLBACK_SCSV !in enabled) {
            enabled = enabled + FALLBACK_SCSV
        }
        // With no suite list and no fallback, the socket's suites are left untouched.
        if (suites != null || isFallback) {
            socket.enabledCipherSuites = enabled.toTypedArray()
        }
    }
}
