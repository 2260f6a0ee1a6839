// Stand-in for the Twitter sign-in service: OAuth 1.0a request token, authorize, access token, verify_credentials.
package stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServers.text;

final class TwitterStub {

    private static final class Issued {
        final String secret, callback, verifier, userId;

        Issued(String secret, String callback, String verifier, String userId) {
            this.secret = secret;
            this.callback = callback;
            this.verifier = verifier;
            this.userId = userId;
        }
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Issued> requestTokens = new ConcurrentHashMap<>();
    private static final Map<String, Issued> accessTokens = new ConcurrentHashMap<>();

    private TwitterStub() {
    }

    static String callbackFor(String requestToken) {
        Issued r = requestTokens.get(requestToken);
        return r == null || r.callback.isEmpty() ? null : r.callback + (r.callback.contains("?") ? "&" : "?")
                + "oauth_token=" + requestToken + "&oauth_verifier=" + r.verifier;
    }

    static StubServers.Answer handle(StubServers.Call c) throws IOException {
        Map<String, String> oauth = oauthParams(c.auth);
        String route = c.method + " " + c.path;
        if (route.equals("POST oauth/request_token")) {
            // Only checks that a consumer key and a signature are present, so any non-empty value
            // passes; the real service also verifies the signature against the consumer and token
            // secrets.
            if (oauth.getOrDefault("oauth_consumer_key", "").isEmpty() || oauth.getOrDefault("oauth_signature", "").isEmpty()) {
                return text(401, "Failed to validate oauth signature and token");
            }
            String token = fresh(20), secret = fresh(32);
            requestTokens.put(token, new Issued(secret, StubServers.decode(oauth.getOrDefault("oauth_callback", "")), fresh(16), null));
            return text(200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
        }
        if (route.equals("GET oauth/authorize") || route.equals("GET oauth/authenticate")) {
            // The person signs in and allows the app; the page then goes to the callback with the verifier.
            String callback = callbackFor(c.query.getOrDefault("oauth_token", ""));
            if (callback == null) {
                return text(401, "Invalid request token.");
            }
            // Redirects straight to the callback with an immediate 302 and no page of its own,
            // while Twitter first shows its sign-in and consent page.
            StubServers.Answer a = text(302, "<a href=\"" + callback + "\">continue</a>");
            a.location = callback;
            return a;
        }
        if (route.equals("POST oauth/access_token")) {
            String token = c.query.getOrDefault("oauth_token", oauth.getOrDefault("oauth_token", ""));
            Issued r = requestTokens.get(token);
            if (r == null || !r.verifier.equals(c.query.get("oauth_verifier"))) {
                return text(401, "Invalid request token.");
            }
            requestTokens.remove(token);
            Map<String, Object> user = StubServers.readJson("twitter-user.json");
            String access = (random.nextInt(900000000) + 100000000) + "-" + fresh(20), secret = fresh(32);
            // The user id is a random nine-digit number drawn for each access token, so the same
            // account gets a new id on every sign-in, unlike Twitter's fixed account id.
            String userId = access.substring(0, access.indexOf('-'));
            accessTokens.put(access, new Issued(secret, "", "", userId));
            return text(200, "oauth_token=" + access + "&oauth_token_secret=" + secret + "&user_id=" + userId
                    + "&screen_name=" + URLEncoder.encode(String.valueOf(user.get("screen_name")), StandardCharsets.UTF_8));
        }
        if (route.equals("GET 1.1/account/verify_credentials.json")) {
            Issued a = accessTokens.get(oauth.getOrDefault("oauth_token", ""));
            if (a == null) {
                return StubServers.json(401, StubServers.map("errors",
                        java.util.List.of(StubServers.map("code", 89, "message", "Invalid or expired token."))));
            }
            Map<String, Object> user = StubServers.readJson("twitter-user.json");
            Map<String, Object> body = StubServers.map("id_str", a.userId, "screen_name", user.get("screen_name"), "name", user.get("name"));
            if ("true".equals(c.query.get("include_email"))) {
                body.put("email", user.get("email"));
            }
            return StubServers.json(200, body);
        }
        return StubServers.notFound();
    }

    /** The key="value" pairs of an "OAuth ..." Authorization header. */
    private static Map<String, String> oauthParams(String header) {
        Map<String, String> m = new HashMap<>();
        if (header != null && header.startsWith("OAuth ")) {
            Matcher matcher = PARAM.matcher(header);
            while (matcher.find()) {
                m.put(matcher.group(1), matcher.group(2));
            }
        }
        return m;
    }

    private static String fresh(int length) {
        StringBuilder sb = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
