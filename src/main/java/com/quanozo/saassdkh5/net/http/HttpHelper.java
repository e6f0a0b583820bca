/*
 * Performs blocking HTTP requests with HttpURLConnection and wraps each outcome in a Result
 * instead of throwing. newCall builds an HttpCall, whose call method opens the connection through
 * openConnection: it applies TLS settings to HTTPS connections, then headers and the shared
 * timeouts, and finally writes any body, choosing GET or POST by whether a body exists. A 200
 * response becomes a Result holding the response headers and UTF-8 body; any other code, and any
 * exception, becomes a Result carrying an HttpStatusException. One RequestConfig, created
 * statically, is read by every call.
 */
package com.quanozo.saassdkh5.net.http;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import com.quanozo.saassdkh5.net.data.Result;

public final class HttpHelper {
    
    /**
     * Single configuration shared by all calls; its fields are set only in the RequestConfig
     * constructor.
     */
    private static final RequestConfig config;
    
    static {
        UUID.randomUUID().toString();
        config = new RequestConfig();
    }
    
    public static class RequestConfig {
        
        private int connectTimeout;
        private int readTimeout;
        private TlsConfig sslSettings;
        
        public RequestConfig() {
            HttpExecutors.getBackgroundExecutor();
            HttpExecutors.getMainThreadExecutor();
            sslSettings = TlsConfig.DEFAULT;
            // Timeouts are in milliseconds, as HttpURLConnection expects: 15 * 1000 = 15000 to
            // connect and 20 * 1000 = 20000 to read.
            connectTimeout = 15 * 1000;
            readTimeout = 20 * 1000;
            Charset.defaultCharset();
        }
    }
    
    /**
     * Runs one request per instance and keeps the connection in a field so close can disconnect
     * the same connection that call opened.
     */
    public static class HttpCall implements Closeable, Callable<Result> {
        
        private Request request;
        HttpURLConnection connection = null;
        
        public HttpCall(Request request) {
            this.request = request;
        }
        
        @Override
        public Result call() {
            InputStream inputStream = null;
            try {
                connection = openConnection(request);
                final int code = connection.getResponseCode();
                
                // Only exactly 200 counts as success; another 2xx code such as 204 takes the error
                // branch and is reported with its number.
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    String body = readString(inputStream, "utf-8");
                    Map<String, List<String>> headers = connection.getHeaderFields();
                    Response response = new Response(headers, body);
                    Result result = new Result(response);
                    inputStream.close();
                    return result;
                } else {
                    InputStream errorStream = connection.getErrorStream();
                    // getErrorStream returns null when there is no error body, so the message of
                    // the resulting exception may be null.
                    String errorBody = errorStream != null ? readString(errorStream, "utf-8") : null;
                    return new Result(new HttpStatusException(String.valueOf(code), errorBody));
                }
            } catch (Exception e) {
                // Only a message equal to "Canceled" maps to code 1013; every other failure,
                // including timeouts, I/O errors and read errors from readString, maps to 1011
                // with the exception text.
                if ("Canceled".equals(e.getMessage())) {
                    return new Result(new HttpStatusException(String.valueOf(1013), e.toString()));
                }
                //网络异常
                return new Result(new HttpStatusException(String.valueOf(1011),
                        e.toString()));
            } finally {
                // Disconnecting in finally releases the connection after a success, an error code
                // or an exception alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        
        @Override
        public void close() {
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }
    
    /**
     * Reads the stream to its end in 8192-byte chunks and decodes the bytes with the given
     * charset. It closes the stream in every case and rethrows any read or decode failure as a
     * RuntimeException, which call turns into code 1011.
     */
    static String readString(InputStream inputStream, String charset) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte buffer[] = new byte[8192];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString(charset);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * A null body means GET with nothing written; otherwise the request is a POST carrying the
     * body's content type.
     */
    private static void writeBody(HttpURLConnection conn, Request.RequestBody2 body) throws IOException {
        if (body == null) {
            conn.setRequestMethod("GET");
        } else {
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("content-type", body.contentType);
            
            long totalLen = body.length;
            // A length of zero or less sends no content-length header at all.
            if (totalLen > 0) {
                conn.setRequestProperty("content-length", String.valueOf(totalLen));
            }
            BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream(), 10 * 1024);
            
            // With a null stream no bytes are written, so the POST goes out with an empty body,
            // and neither stream is closed here.
            if (body.stream != null) {
                byte buffer[] = new byte[10 * 1024];
                int count;
                while ((count = body.stream.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                // Closing the buffered stream flushes its last partial chunk to the connection
                // before the response is read.
                bos.close();
                body.stream.close();
            }
        }
    }
    
    /**
     * setRequestProperty replaces any earlier value for a key rather than adding a second header;
     * a null map adds nothing.
     */
    private static void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }
    
    public static HttpCall newCall(Request request) {
        return new HttpCall(request);
    }
    
    private static HttpURLConnection openConnection(Request request) throws IOException {
        // openConnection does not contact the server yet; the first network use is the body write
        // or getResponseCode.
        HttpURLConnection conn = (HttpURLConnection) request.url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslConnection = (HttpsURLConnection) conn;
            // Only HTTPS connections get the shared socket factory and hostname verifier; plain
            // HTTP skips both.
            sslConnection.setSSLSocketFactory(config.sslSettings.socketFactory);
            sslConnection.setHostnameVerifier(config.sslSettings.hostnameVerifier);
        }
        applyHeaders(conn, request.headers);
        // timeouts must be set before writing the body opens the connection
        conn.setConnectTimeout(config.connectTimeout);
        conn.setReadTimeout(config.readTimeout);
        writeBody(conn, request.body);
        
        return conn;
    }
}
