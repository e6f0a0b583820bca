/*
 * Sends signed, encrypted JSON POST requests to the service after obtaining a per-client key
 * configuration. fetchClientConfig loads that configuration from AES-encrypted preferences. When
 * it is missing or past expireTime, it generates an RSA pair, fetches the server public key, sends
 * the encrypted client public key and stores the reply. requestEncrypted runs on a cached
 * executor: it waits for the configuration, RSA-decrypts the client id and keys, signs the request
 * with buildSignedHeaders and posts it through executeRequest. In-flight calls and configuration
 * futures share the static mPendingFutures set so cancelAll can close them, and outcomes reach
 * callers through ValueListener callbacks.
 */
package com.quanozo.saassdkh5;

import android.text.TextUtils;

import com.quanozo.saassdkh5.common.Pair;
import com.quanozo.saassdkh5.net.business.listener.ValueListener;
import com.quanozo.saassdkh5.net.data.Result;
import com.quanozo.saassdkh5.net.http.HttpHelper;
import com.quanozo.saassdkh5.net.http.HttpStatusException;
import com.quanozo.saassdkh5.net.http.Request;
import com.quanozo.saassdkh5.utils.CodecUtils;
import com.quanozo.saassdkh5.utils.CryptoUtils;
import com.quanozo.saassdkh5.utils.LogUtils;
import com.quanozo.saassdkh5.utils.SpUtils;
import com.quanozo.saassdkh5.utils.ThreadUtils;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

class SecureApiClient {

    /**
     * Copied once from ApiUrls.baseUrl when the class is initialised, so later reassignment of
     * ApiUrls.baseUrl does not affect request URLs.
     */
    private static String baseUrl = ApiUrls.baseUrl;

    /**
     * In-memory client configuration. It is read and replaced only inside the task submitted by
     * fetchClientConfig and is null until that task first loads or fetches one.
     */
    private static ClientConfig sClientConfig;

    /**
     * Holds everything cancelAll must close: HTTP call objects from executeRequest and
     * FutureHolder wrappers from requestEncrypted. Copy-on-write lets cancelAll iterate while
     * worker threads add and remove entries.
     */
    private static final CopyOnWriteArraySet<Closeable> mPendingFutures = new CopyOnWriteArraySet<>();

    /**
     * Returns Base64 strings of the encoded keys, with the public key first and the private key
     * second. Java encodes RSA public keys as X.509 and private keys as PKCS#8.
     */
    private static Pair<String, String> generateRsaKeyPair(int keySize) throws NoSuchAlgorithmException {
        // Generate Key Pairs
        SecureRandom random = new SecureRandom();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(keySize, random);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        Key publicKey = keyPair.getPublic();
        Key privateKey = keyPair.getPrivate();
        byte[] publicKeyBytes = publicKey.getEncoded();
        byte[] privateKeyBytes = privateKey.getEncoded();
        return Pair.of(CodecUtils.encodeBase64(publicKeyBytes),
                CodecUtils.encodeBase64(privateKeyBytes));
    }

    /**
     * Posts data as a JSON body to baseUrl plus apiPath, adding the extra headers after
     * Content-Type in array order. Blocks the calling thread until the call finishes. The call
     * object is kept in mPendingFutures while it runs so cancelAll can close it.
     */
    @SafeVarargs
    private static Result executeRequest(String apiPath, String data,
                                          Pair<String, String>... headersArray) throws Exception {
        String url = baseUrl + apiPath;

        Request request = Request.create(url).header("Content-Type", "application/json");
        if (null != headersArray && headersArray.length > 0) {
            for (Pair<String, String> headers : headersArray) {
                request.header(headers.first, headers.second);
            }
        }
        Callable<Result> callable2 = HttpHelper.newCall(request.setBody(Request.RequestBody2.json(data)));
        // raw view of the set: the call object is tracked as-is so cancelAll() can close it
        CopyOnWriteArraySet pendingCalls = mPendingFutures;
        pendingCalls.add(callable2);
        // Blocks until a response arrives or the call is closed by cancelAll.
        Result result2 = callable2.call();
        pendingCalls.remove(callable2);
        return result2;
    }

    /**
     * Closing runs on a cached worker, so the caller does not block. Each entry is closed,
     * IOExceptions are logged and the set is then emptied. Closing a FutureHolder cancels its
     * future, which makes a waiting requestEncrypted report cancellation with code 1013.
     */
    static void cancelAll() {
        ThreadUtils.submitCached(new Callable<Object>() {
            @Override
            public Object call() {
                for (Closeable closeable : mPendingFutures) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        LogUtils.e(e);
                    }
                }
                mPendingFutures.clear();
                return null;
            }
        });
    }

    /**
     * Treats the decrypted response as an envelope. Status "1" passes its data object to callback;
     * any other status passes code and message to onError, so
     * {"status":"0","code":"401","message":"x"} gives onError("401","x"). An empty body or invalid
     * JSON gives 1010, with the raw body as the message in the JSON case.
     */
    static void requestJson(String apiPath, String[] requestData, final ValueListener<JSONObject> callback) {
        requestEncrypted(apiPath, requestData, new ValueListener<String>() {
            @Override
            public void onResult(String value) {
                if (null != callback) {
                    if (TextUtils.isEmpty(value)) {
                        callback.onError(String.valueOf(1010), "response is null");
                    } else {
                        try {
                            JSONObject dataObject = new JSONObject(value);
                            String status = dataObject.optString("status");
                            String errorCode = dataObject.optString("code");
                            String errorMsg = dataObject.optString("message");
                            if (TextUtils.equals("1", status)) {
                                callback.onResult(dataObject.optJSONObject("data"));
                            } else {
                                callback.onError(errorCode, errorMsg);
                            }
                        } catch (JSONException e) {
                            callback.onError(String.valueOf(1010), value);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The string to sign is built from newline-joined parts: POST, the MD5 hex of the Base64
     * AES-CBC ciphertext of the body, the content type, the five s- headers alphabetically as
     * name:value, and apiPath?requestParams. It is signed with HMAC-SHA256 under clientKey,
     * hex-encoded, then Base64-encoded for s-sign. requestData needs at least two entries: the
     * JSON body and the query string.
     */
    private static Pair<String, String>[] buildSignedHeaders(String apiPath,
                                                              String[] requestData,
                                                              String clientId,
                                                              String clientKey,
                                                              String clientKeyArgument) {
        StringBuilder accHost = new StringBuilder()
                .append("POST\n");

        //签名的路径参数和请求参数
        String requestJson = requestData[0];
        // clientKeyArgument is both the AES key and the CBC IV, so its bytes must be 16 long, e.g.
        // a 16-character ASCII string, because the IV is fixed at 16 bytes.
        byte[] encryptAes = CryptoUtils.encryptAesWithKey(requestJson.getBytes(), clientKeyArgument.getBytes(), "AES/CBC/PKCS5Padding",
                clientKeyArgument.getBytes());
        String encryptAesBase64 = CodecUtils.encodeBase64(encryptAes);
        // Newlines are stripped in case the Base64 encoder wraps lines, so the digest covers one
        // unbroken string.
        String encryptAesBaseWithNewLine = encryptAesBase64.replace("\n", "");
        String md5 = CodecUtils.md5Hex(encryptAesBaseWithNewLine);

        String requestParams = requestData[1];

        // the same nonce and timestamp go into the signature and into the headers
        String nonce = UUID.randomUUID().toString();
        // The same nonce and timestamp are used in the signed string and in the headers, so each
        // must be read only once.
        long timestamp = System.currentTimeMillis();

        accHost.append(md5).append("\n");
        accHost.append("application/json").append("\n");
        accHost.append("s-app-key:").append(clientId).append("\n");
        accHost.append("s-mode:").append("release").append("\n");
        accHost.append("s-nonce:").append(nonce).append("\n");
        accHost.append("s-timestamp:").append(timestamp).append("\n");
        accHost.append("s-version:").append("2").append("\n");
        // The path and query end the string with no trailing newline; apiPath /a with params x=1
        // ends it with /a?x=1.
        accHost.append(apiPath).append("?").append(requestParams);

        byte[] hmacSha256Hex = CryptoUtils.hmacSha256(
                accHost.toString().getBytes(StandardCharsets.UTF_8), clientKey.getBytes(StandardCharsets.UTF_8));
        String hmacSha256BytesToHex = CodecUtils.bytesToHex(hmacSha256Hex, false);
        String hmacSha256BytesToHexBase64 = CodecUtils.encodeBase64(hmacSha256BytesToHex.getBytes());

        // Header values must match the ones signed above. X-Ca-Signature-Headers names the signed
        // headers in the order they appear in the string to sign, with s-content-md5 in place of
        // the raw digest line.
        return asHeaders(
                new Pair<>("s-mode", "release"),
                new Pair<>("s-version", "2"),
                new Pair<>("s-app-key", clientId),
                new Pair<>("s-timestamp", String.valueOf(timestamp)),
                new Pair<>("s-nonce", nonce),
                new Pair<>("s-content-md5", md5),
                new Pair<>("X-Ca-Signature-Headers", "s-app-key,s-content-md5,s-mode,s-nonce,s-timestamp,s-version"),
                new Pair<>("s-sign", hmacSha256BytesToHexBase64));
    }

    /**
     * Gathers the pairs into an array that can be passed straight to executeRequest's varargs.
     */
    @SafeVarargs
    private static Pair<String, String>[] asHeaders(Pair<String, String>... headers) {
        return headers;
    }

    /**
     * Produces a 1024-bit RSA pair, or two empty strings instead of throwing when RSA is
     * unavailable.
     */
    private static Pair<String, String> generateDefaultKeyPair() {
        Pair<String, String> keyPair;
        try {
            keyPair = generateRsaKeyPair(1024);
        } catch (NoSuchAlgorithmException e) {
            keyPair = new Pair<>("", "");
        }
        return keyPair;
    }

    /**
     * Runs the whole exchange on a cached worker and reports through callback from inside that
     * task. If the executor rejects the task, error 1012 with a too-frequent-operation message is
     * reported at once on the calling thread.
     */
    private static void requestEncrypted(final String apiPath, final String[] requestData, final ValueListener<String> callback) {
        try {
            ThreadUtils.submitCached(new Callable<Object>() {

                // HTTP status code 1013 is reported as cancellation. Any other status is logged
                // with its original code and message and then reported as the generic network
                // error 1010.
                private void handleStatusException(HttpStatusException httpStatusException) {
                    LogUtils.e("errorCode=" + httpStatusException.code + ",errorMsg=" + httpStatusException.message);
                    if (httpStatusException.code.equals(String.valueOf(1013))) {
                        callback.onError(String.valueOf(1013), "请求被取消");
                    } else {
                        callback.onError(String.valueOf(1010), "网络请求异常");
                    }
                }

                @Override
                public Object call() {
                    FutureHolder<ClientConfig> clientKeyConfig = null;
                    try {
                        // fetchClientConfig throws a RuntimeException when reached through
                        // reflection, and the generic handler below reports it as 1010.
                        clientKeyConfig = new FutureHolder<>(fetchClientConfig());
                        // Registered so cancelAll can cancel the wait. The finally block removes
                        // it again on every exit path.
                        mPendingFutures.add(clientKeyConfig);
                        // Blocks until the configuration task ends. A cancelled future throws
                        // CancellationException and is reported as 1013; a failed task throws
                        // ExecutionException and is reported as 1010.
                        ClientConfig clientConfigOrException = clientKeyConfig.await();
                        mPendingFutures.remove(clientKeyConfig);
                        ClientConfig clientConfig = clientConfigOrException;
                        if (null == clientConfig) {
                            callback.onError(String.valueOf(1010), "网络请求异常");
                            return null;
                        }
                        String clientPrivateKey = clientConfig.clientPrivateKey;

                        // clientConfig.key is decoded from Base64 and RSA-decrypted with the
                        // stored private key. The result is JSON carrying clientId, clientKey and
                        // clientKeyArgument.
                        byte[] publicKey = CodecUtils.decodeBase64(clientConfig.key);
                        byte[] privateKey = CodecUtils.decodeBase64(clientPrivateKey);
                        byte[] decryptBytes = CryptoUtils.rsaDecrypt(publicKey, privateKey, 1024, "RSA/ECB/PKCS1Padding");
                        JSONObject innerObject = new JSONObject(new String(decryptBytes));
                        String clientID = innerObject.optString("clientId");
                        String clientKey = innerObject.optString("clientKey");
                        String clientKeyArgument = innerObject.optString("clientKeyArgument");

                        Pair<String, String>[] headers = buildSignedHeaders(apiPath, requestData, clientID,
                                clientKey, clientKeyArgument);
                        // Only requestData[0] is sent as the body; requestData[1] appears only in
                        // the signature.
                        Result postResult = executeRequest(apiPath, requestData[0], headers);
                        if (postResult.success) {
                            callback.onResult(postResult.getResponse().getBody());
                        } else {
                            // A failed Result rethrows its own exception so the catch blocks below
                            // choose the error code.
                            throw postResult.getException();
                        }
                    } catch (CancellationException e) {
                        callback.onError(String.valueOf(1013), "请求被取消");
                    } catch (HttpStatusException e) {
                        handleStatusException(e);
                    } catch (Exception e) {
                        LogUtils.e("errorMsg=" + e.toString());
                        callback.onError(String.valueOf(1010), "网络请求异常");
                    } finally {
                        // Also runs on paths that skipped the earlier remove. Removing null or an
                        // absent entry leaves the set unchanged.
                        mPendingFutures.remove(clientKeyConfig);
                    }
                    return null;
                }
            });
        } catch (RejectedExecutionException e) {
            callback.onError(String.valueOf(1012), "操作过于频繁,请稍后再试");
        }
    }

    /**
     * Refuses to run when any frame above it is Method.invoke. Otherwise it queues a task that
     * returns a ClientConfig or throws, and the returned Future is what requestEncrypted waits on.
     */
    private static Future<ClientConfig> fetchClientConfig() {
        if (AppContext.isInvokedByReflection()) {
            throw new RuntimeException("method is accessible only by Dummy object");
        }
        return ThreadUtils.submitSerial(new Callable<ClientConfig>() {
            @Override
            public ClientConfig call() throws Exception {
                // localProcess
                boolean refreshRsaKeyPair = false;
                // Only while nothing is in memory is the preference read. A stored value that
                // fails to decrypt or parse is treated as absent.
                if (sClientConfig == null) {
                    String keyConfig = SpUtils.getInstance("sp_ella").getString(LinkMode.storageKey);
                    if (!TextUtils.isEmpty(keyConfig)) {
                        try {
                            String decrypt = new String(CryptoUtils.decryptAes(CodecUtils.decodeBase64(keyConfig)));
                            JSONObject data = new JSONObject(decrypt);
                            sClientConfig = new ClientConfig(data.optString("key"), data.optLong("expireTime"), data.optString("clientPrivateKey"));
                        } catch (Exception e) {
                            sClientConfig = null;
                        }
                    }
                }
                // A usable config needs both key and clientPrivateKey. Without either, or once
                // expired, a new exchange runs.
                if (sClientConfig == null
                        || TextUtils.isEmpty(sClientConfig.key)
                        || TextUtils.isEmpty(sClientConfig.clientPrivateKey)) {
                    refreshRsaKeyPair = true;
                } else {
                    // expireTime is in seconds: at 1000 s with expireTime 900 the config is
                    // refreshed, while at 900 s it is still used.
                    if ((System.currentTimeMillis() / 1000) > sClientConfig.expireTime) {
                        refreshRsaKeyPair = true;
                    }
                }

                // networkProcess
                if (refreshRsaKeyPair) {
                    String localPublicKey, localPrivateKey;
                    Pair<String, String> publicAndPrivateKey = generateDefaultKeyPair();

                    localPublicKey = publicAndPrivateKey.first;
                    localPrivateKey = publicAndPrivateKey.second;

                    // Cleared before the network calls so a failed exchange leaves no old config
                    // in memory.
                    sClientConfig = null;
                    // First step: fetch the server's RSA public key with an empty body.
                    Result withRSAResult = executeRequest(ApiUrls.rsaKeyPath, "");
                    if (!withRSAResult.failure) {
                        JSONObject Rsajson = new JSONObject(withRSAResult.getResponse().getBody())
                                .getJSONObject("data");
                        String clientBasePublicKey = Rsajson.optString("serverPublicKey");
                        String serverPublicKeyBytes = localPublicKey;
                        // Second step: the client's Base64 public key string is RSA-encrypted
                        // under the server key and sent as clientPublicKey.
                        serverPublicKeyBytes = CodecUtils.encodeBase64(CryptoUtils.rsaEncrypt(serverPublicKeyBytes.getBytes(), CodecUtils.decodeBase64(clientBasePublicKey),
                                1024, "RSA/ECB/PKCS1Padding"));
                        JSONObject jsonObjectRequest = new JSONObject();
                        jsonObjectRequest.put("clientPublicKey", serverPublicKeyBytes);
                        Result withClientKeyResult = executeRequest(ApiUrls.clientKeyPath, jsonObjectRequest.toString());
                        if (!withClientKeyResult.failure) {
                            JSONObject dataJson = new JSONObject(withClientKeyResult.getResponse().getBody())
                                    .getJSONObject("data");
                            // The private key is saved with the server reply so a later process
                            // start can decrypt key without generating a new pair. The whole
                            // object is AES-encrypted and Base64-encoded before it is stored.
                            dataJson.put("clientPrivateKey", localPrivateKey);
                            sClientConfig = new ClientConfig(dataJson.optString("key"), dataJson.optLong("expireTime"), localPrivateKey);
                            String encrypt = CodecUtils.encodeBase64(CryptoUtils.encryptAes(dataJson.toString().getBytes()));
                            SpUtils.getInstance("sp_ella").putStringAsync(LinkMode.storageKey, encrypt);
                        } else {
                            throw withClientKeyResult.getException();
                        }
                    } else {
                        throw withRSAResult.getException();
                    }
                }
                return sClientConfig;
            }
        });
    }

    /**
     * key is the server-issued credential blob, expireTime its expiry in epoch seconds, and
     * clientPrivateKey the Base64 private key that decrypts key.
     */
    private static class ClientConfig {
        String key;
        long expireTime;
        String clientPrivateKey;

        protected ClientConfig(String _key, long _expireTime, String _clientPrivateKey) {
            key = _key;
            expireTime = _expireTime;
            clientPrivateKey = _clientPrivateKey;
        }
    }

    /**
     * Wraps a Future so it can sit in the Closeable set. close cancels with interruption; a null
     * future makes await return null and close do nothing.
     */
    private static class FutureHolder<T> implements Closeable {

        private final Future<T> future;

        public FutureHolder(Future<T> _future) {
            future = _future;
        }

        public T await() throws InterruptedException, ExecutionException {
            return null != future ? future.get() : null;
        }

        @Override
        public void close() {
            if (null != future) {
                future.cancel(true);
            }
        }
    }
}
