/*
 * MSK IAM authentication stand-in: a plain replacement for the broker side of Amazon MSK's IAM
 * authentication (AWS's sign-in), which cannot be had here. It is not AWS and checks no signature
 * against AWS. The local Kafka broker uses it as the server callback handler of its SASL_SSL
 * (OAUTHBEARER) listener: it decodes the client's token (base64url of a presigned URL, as the
 * aws-msk-iam-auth login callback handler makes it) and accepts it when it asks for
 * Action=kafka-cluster:Connect, carries an X-Amz-Credential and an X-Amz-Signature, and its
 * X-Amz-Date plus X-Amz-Expires is not yet past; the principal is the credential's access key id.
 * Any other token is answered invalid_token.
 *
 * Used by scripts/start-services.sh: compiled against the broker's class path and named in
 * listener.name.sasl_ssl.oauthbearer.sasl.server.callback.handler.class.
 */
package msk;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;

import org.apache.kafka.common.security.auth.AuthenticateCallbackHandler;
import org.apache.kafka.common.security.oauthbearer.OAuthBearerToken;
import org.apache.kafka.common.security.oauthbearer.OAuthBearerValidatorCallback;

public class MskIamStandIn implements AuthenticateCallbackHandler {
    private static final DateTimeFormatter AMZ_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");

    @Override
    public void configure(Map<String, ?> configs, String saslMechanism, List<AppConfigurationEntry> jaasConfigEntries) {
    }

    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (!(callback instanceof OAuthBearerValidatorCallback)) {
                throw new UnsupportedCallbackException(callback);
            }
            OAuthBearerValidatorCallback validation = (OAuthBearerValidatorCallback) callback;
            OAuthBearerToken token = validate(validation.tokenValue());
            if (token == null) {
                validation.error("invalid_token", null, null);
            } else {
                validation.token(token);
            }
        }
    }

    /** The token as an OAuthBearerToken, or null when it is not one that this stand-in accepts. */
    private static OAuthBearerToken validate(String value) {
        try {
            String url = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
            Map<String, String> query = new HashMap<>();
            for (String pair : URI.create(url).getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
            String credential = query.getOrDefault("X-Amz-Credential", "");
            long start = LocalDateTime.parse(query.get("X-Amz-Date"), AMZ_DATE).toInstant(ZoneOffset.UTC).toEpochMilli();
            long end = start + 1000 * Long.parseLong(query.get("X-Amz-Expires"));
            // Unlike the MSK broker, this does not verify the signature: any non-empty
            // X-Amz-Signature passes, and the region and service of the credential scope are not
            // read.
            if (!"kafka-cluster:Connect".equals(query.get("Action")) || credential.indexOf('/') < 1
                    || query.getOrDefault("X-Amz-Signature", "").isEmpty() || end <= System.currentTimeMillis()) {
                return null;
            }
            String principal = credential.substring(0, credential.indexOf('/'));
            return new OAuthBearerToken() {
                @Override
                public String value() {
                    return value;
                }

                @Override
                public Set<String> scope() {
                    return Set.of();
                }

                @Override
                public long lifetimeMs() {
                    return end;
                }

                @Override
                public String principalName() {
                    return principal;
                }

                @Override
                public Long startTimeMs() {
                    return start;
                }
            };
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void close() {
    }
}
