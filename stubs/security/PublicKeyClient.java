// Stand-in for the sign-in SDK's public-key client; the key fetch uses its class name as log tag.
package security;

public final class PublicKeyClient {
    private PublicKeyClient() {
    }
}
