/*
 * Bundles an SSL socket factory with a hostname verifier for configuring HTTPS connections.
 * DEFAULT pairs the platform's default verifier with TlsSocketFactory, which wraps a standard TLS
 * context and sets the enabled protocols to TLSv1, TLSv1.1 and TLSv1.2 on every socket it creates.
 * The static fields initialize in declaration order, so DEFAULT is built after both constants it
 * uses.
 */
package com.quanozo.saassdkh5.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsConfig {
    
    public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    public static final SSLSocketFactory TLS_SOCKET_FACTORY = new TlsSocketFactory();
    public static final TlsConfig DEFAULT = new TlsConfig(TLS_SOCKET_FACTORY, DEFAULT_HOSTNAME_VERIFIER);
    
    /**
     * Package-private so HttpHelper reads it directly when configuring each HTTPS connection.
     */
    SSLSocketFactory socketFactory;
    
    HostnameVerifier hostnameVerifier;
    
    public TlsConfig(SSLSocketFactory socketFactory, HostnameVerifier hostnameVerifier) {
        this.socketFactory = socketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }
    
    /**
     * Delegates all socket creation to a default-context factory and only adjusts the protocols of
     * the sockets it returns; cipher suite lists pass through unchanged.
     */
    static class TlsSocketFactory extends SSLSocketFactory {
        
        private static String[] enabledProtocols;
        static {
            enabledProtocols = new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"};
        }
        
        static final class TrustAllManager implements X509TrustManager {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {}
            
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }
        
        private SSLSocketFactory delegate;
        
        TlsSocketFactory() {
            try {
                // A failure here becomes an AssertionError, so initializing TlsConfig, and with it
                // DEFAULT, fails with an Error rather than a checked exception.
                SSLContext sc = SSLContext.getInstance("TLS");
                // null selects the platform's default trust managers
                sc.init(null, null, new SecureRandom());
                delegate = sc.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new AssertionError(); // The system has no TLS. Just give up.
            }
        }
        
        /**
         * Sockets that are not SSLSocket are returned untouched; setEnabledProtocols throws
         * IllegalArgumentException if the platform does not support one of the listed versions.
         */
        private void enableProtocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.setEnabledProtocols(enabledProtocols);
                
            }
        }
        
        @Override
        public Socket createSocket()
                throws IOException {
            // The socket is still unconnected, so the protocol list is already in place when the
            // caller connects and the handshake starts.
            Socket socket = delegate.createSocket();
            enableProtocols(socket);
            return socket;
        }
        
        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }
        
        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }
        
        @Override
        public Socket createSocket(String host, int port)
                throws IOException {
            // Each overload below follows the same pattern: the delegate creates the socket, then
            // its protocols are set before it is returned.
            Socket socket = delegate.createSocket(host, port);
            enableProtocols(socket);
            return socket;
        }
        
        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            enableProtocols(socket);
            return socket;
        }
        
        @Override
        public Socket createSocket(InetAddress host, int port)
                throws IOException {
            Socket socket = delegate.createSocket(host, port);
            enableProtocols(socket);
            return socket;
        }
        
        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            enableProtocols(socket);
            return socket;
        }
        
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException {
            // Layers TLS over the existing socket s; autoClose decides whether closing the TLS
            // socket also closes s.
            Socket socket = delegate.createSocket(s, host, port, autoClose);
            enableProtocols(socket);
            return socket;
        }
    }
}
