/*
 * Stand-in for the app's servers (the real ones can't be reached here). It keeps its own users in
 * memory and does the work the app asks for: the RSA key exchange, sign up and sign in, password
 * reset, avatar upload, profile update and thumbnails. HTTPS on port 443 with the keystore named
 * by the first argument. Started by stubs/server/run.sh.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static class User {
        String uid, password, nickname, gender, icon;
    }

    static final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    static final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    static final Map<String, String> aesKeys = new ConcurrentHashMap<>();
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[0]), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Server::handle);
        https.start();
        System.out.println("stand-in server on port 443");
    }

    static void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? form(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            if (path.equals("/bin/register")) {
                byte[] seed = new byte[12];
                random.nextBytes(seed);
                String key = Base64.getEncoder().encodeToString(seed);
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.getDecoder().decode(fields.get("public_key")))));
                aesKeys.put(fields.get("uuid"), key);
                String sealed = Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8)));
                reply(ex, 200, "{\"state\":\"ok\",\"aes_key\":\"" + sealed + "\"}");
            } else if (path.equals("/bin/key")) {
                // The key made for a uuid, so that a client's check can compare it with its own.
                String key = aesKeys.get(query.get("uuid"));
                reply(ex, key == null ? 404 : 200, key == null ? "" : key);
            } else if (path.equals("/user/sign_up")) {
                String phone = fields.get("symbol");
                if (phone == null || fields.get("password") == null || usersByPhone.containsKey(phone)) {
                    reply(ex, 200, "{\"state\":\"user_exist\"}");
                    return;
                }
                User user = new User();
                user.uid = String.valueOf(10000 + usersByUid.size());
                user.password = fields.get("password");
                user.nickname = phone;
                user.icon = "";
                usersByPhone.put(phone, user);
                usersByUid.put(user.uid, user);
                reply(ex, 200, "{\"state\":\"ok\",\"uid\":\"" + user.uid + "\"}");
            } else if (path.equals("/user/sign_in")) {
                User user = usersByPhone.get(String.valueOf(fields.get("symbol")));
                if (user == null || !user.password.equals(fields.get("password"))) {
                    reply(ex, 200, "{\"state\":\"" + (user == null ? "not_user" : "password_error") + "\"}");
                    return;
                }
                reply(ex, 200, "{\"state\":\"ok\",\"uid\":\"" + user.uid + "\",\"access_token\":\"" + UUID.randomUUID()
                        + "\",\"Nickname\":\"" + escape(user.nickname) + "\",\"icon\":\"" + escape(user.icon) + "\",\"gender\":\"" + escape(String.valueOf(user.gender)) + "\"}");
            } else if (path.equals("/user/reset_pwd")) {
                boolean known = usersByPhone.containsKey(String.valueOf(query.get("symbol")));
                reply(ex, 200, "{\"state\":\"" + (known ? "ok" : "not_user") + "\"}");
            } else if (parts.length == 4 && parts[1].equals("upload") && parts[3].equals("user_icon")) {
                User user = usersByUid.get(parts[2]);
                byte[] file = type == null ? null : filePart(body, type.substring(type.indexOf("boundary=") + 9));
                if (user != null && file != null) {
                    user.icon = "icon/" + user.uid + "/" + UUID.randomUUID();
                    images.put(user.icon, file);
                }
                reply(ex, 200, "{\"state\":" + (user != null && file != null) + "}");
            } else if (parts.length == 5 && parts[1].equals("user") && parts[4].equals("update")) {
                User user = usersByUid.get(parts[2]);
                if (user == null) {
                    reply(ex, 200, "{\"state\":\"not_user\"}");
                    return;
                }
                // "fields" is the text of a map, such as {nackname=Tom, nan=男}
                String text = fields.getOrDefault("fields", "{}");
                for (String pair : text.substring(1, text.length() - 1).split(", ")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals("nackname") && kv.length == 2) {
                        user.nickname = kv[1];
                    } else if (kv.length == 2 && (kv[0].equals("nan") || kv[0].equals("n"))) {
                        user.gender = kv[1];
                    }
                }
                reply(ex, 200, "{\"state\":\"ok\"}");
            } else if (path.equals("/bin/images/thumb")) {
                byte[] image = images.get(String.valueOf(query.get("src")));
                BufferedImage source = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
                if (source == null) {
                    reply(ex, 404, "");
                    return;
                }
                int w = Integer.parseInt(query.get("w")), h = Integer.parseInt(query.get("h"));
                BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                thumb.createGraphics().drawImage(source, 0, 0, w, h, null);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(thumb, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                ex.getResponseBody().write(png.toByteArray());
                ex.close();
            } else {
                reply(ex, 404, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 400, "{\"state\":\"error\"}");
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /** The content of the multipart part named "file", or null. */
    static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"file\"")) {
                return part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void reply(HttpExchange ex, int status, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
