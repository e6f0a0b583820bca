/*
 * Stand-in for the H5 picture-book reader SDK's cloud (cloud-api.example): the RSA key exchange
 * (/open/encrypt/getRSA, /open/encrypt/getKey) that gives the client an id, an HMAC key and an AES
 * key, and the signed book authorization (/rest/api/service/cloudauth/v5/auth/userBookAuth) that
 * checks the request signature and the book sign issued by the study service.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.*;

final class ReaderSdkService implements BackendServer.Service {

    private static final int KEY_BITS = 1024;
    private static final long CLIENT_TTL_SECONDS = 7 * 86400L;
    private static KeyPair serverKeys;
    /** clientId -> {clientKey, clientKeyArgument, expireTime}. */
    private static final Map<String, String[]> CLIENTS = new ConcurrentHashMap<>();

    @Override
    public Res handle(Req r) throws Exception {
        switch (r.path) {
            case "/open/encrypt/getRSA": {
                JsonObject d = new JsonObject();
                d.addProperty("serverPublicKey", b64(serverKeys().getPublic().getEncoded()));
                return sdkOk(d);
            }
            case "/open/encrypt/getKey":
                return getKey(r);
            case "/rest/api/service/cloudauth/v5/auth/userBookAuth":
                return userBookAuth(r);
            default:
                return null;
        }
    }

    private static synchronized KeyPair serverKeys() throws Exception {
        if (serverKeys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(KEY_BITS, RANDOM);
            serverKeys = g.generateKeyPair();
        }
        return serverKeys;
    }

    private static Res getKey(Req r) throws Exception {
        String enc = r.str("clientPublicKey");
        if (enc == null) {
            return sdkFail("1001", "clientPublicKey is missing");
        }
        // the client sends its public key (Base64 text) RSA-encrypted with ours, block by block
        byte[] clientPub = rsa(Cipher.DECRYPT_MODE, serverKeys().getPrivate(), Base64.getDecoder().decode(enc));
        Key clientKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(new String(clientPub, StandardCharsets.UTF_8))));
        String clientId = "c" + randomHex(8);
        String hmacKey = randomHex(16);
        String aesKey = randomHex(8);
        long expire = System.currentTimeMillis() / 1000 + CLIENT_TTL_SECONDS;
        CLIENTS.put(clientId, new String[]{hmacKey, aesKey, String.valueOf(expire)});
        JsonObject inner = new JsonObject();
        inner.addProperty("clientId", clientId);
        inner.addProperty("clientKey", hmacKey);
        inner.addProperty("clientKeyArgument", aesKey);
        JsonObject d = new JsonObject();
        d.addProperty("key", b64(rsa(Cipher.ENCRYPT_MODE, clientKey, inner.toString().getBytes(StandardCharsets.UTF_8))));
        d.addProperty("expireTime", expire);
        return sdkOk(d);
    }

    private static Res userBookAuth(Req r) throws Exception {
        String clientId = r.header("s-app-key");
        String[] client = clientId == null ? null : CLIENTS.get(clientId);
        if (client == null || System.currentTimeMillis() / 1000 > Long.parseLong(client[2])) {
            return sdkFail("1002", "client key expired");
        }
        String body = new String(r.body, StandardCharsets.UTF_8);
        // content md5 = md5 of Base64(AES-CBC(body)) with the client's key argument as key and IV
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] arg = client[1].getBytes(StandardCharsets.UTF_8);
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(arg, "AES"), new IvParameterSpec(arg));
        String md5 = md5Hex(b64(aes.doFinal(r.body)).getBytes(StandardCharsets.UTF_8));
        if (!md5.equals(r.header("s-content-md5"))) {
            return sdkFail("1003", "content md5 mismatch");
        }
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        req.entrySet().forEach(e -> sorted.put(e.getKey(), e.getValue().getAsString()));
        StringBuilder params = new StringBuilder();
        sorted.forEach((k, v) -> params.append(k).append('=').append(v).append('&'));
        if (params.length() > 0) {
            params.setLength(params.length() - 1);
        }
        String toSign = "POST\n" + md5 + "\napplication/json\n"
                + "s-app-key:" + clientId + "\n"
                + "s-mode:" + r.header("s-mode") + "\n"
                + "s-nonce:" + r.header("s-nonce") + "\n"
                + "s-timestamp:" + r.header("s-timestamp") + "\n"
                + "s-version:" + r.header("s-version") + "\n"
                + r.path + "?" + params;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(client[0].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = b64(hex(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.header("s-sign"))) {
            return sdkFail("1004", "signature mismatch");
        }
        // the book sign is the study service's EllaSign JSON
        JsonObject sign;
        try {
            sign = JsonParser.parseString(sorted.getOrDefault("sign", "")).getAsJsonObject();
        } catch (Exception e) {
            return sdkFail("1005", "sign is not valid");
        }
        String bookCode = sign.has("bookCode") ? sign.get("bookCode").getAsString() : "";
        String readType = sign.has("readType") ? sign.get("readType").getAsString() : "";
        boolean valid = sign.has("sign") && sign.has("noncestr") && sign.has("timestamp")
                && StudyService.signEllaBook(bookCode, sign.get("noncestr").getAsString(), readType,
                sign.get("timestamp").getAsString()).equals(sign.get("sign").getAsString());
        JsonObject d = new JsonObject();
        d.addProperty("bookCode", bookCode);
        if (!valid) {
            d.addProperty("authorization", "PERMISSIONS_NO");
            return sdkOk(d);
        }
        d.addProperty("authorization", "PERMISSIONS_YES");
        JsonArray res = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("resource", "Iphone1334");
        item.addProperty("h5PackageIndex", "https://public-a.cdn.example/ella/" + bookCode + "/index.html");
        res.add(item);
        d.add("bookResource", res);
        d.addProperty("bookMode", "hand");
        d.addProperty("readType", readType);
        d.addProperty("readPage", 0);
        // the book key is AES-CBC encrypted with a key/IV the client derives from the clock
        String iv = md5Hex(String.valueOf(System.currentTimeMillis()).substring(0, 7).getBytes(StandardCharsets.UTF_8))
                .toUpperCase().substring(8, 24);
        Cipher bk = Cipher.getInstance("AES/CBC/PKCS5Padding");
        bk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(iv.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        String bookKey = md5Hex((bookCode + "|" + clientId).getBytes(StandardCharsets.UTF_8));
        d.addProperty("bookKey", b64(bk.doFinal(bookKey.getBytes(StandardCharsets.UTF_8))));
        return sdkOk(d);
    }

    /** RSA/ECB/PKCS1Padding in blocks, as the client does: 117-byte plain blocks, 128-byte cipher blocks. */
    private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        int block = mode == Cipher.ENCRYPT_MODE ? KEY_BITS / 8 - 11 : KEY_BITS / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(c.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static Res sdkOk(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("code", "0");
        o.addProperty("message", "success");
        o.add("data", d);
        return json(o);
    }

    private static Res sdkFail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(o);
    }
}
