package app.signature;

import java.security.MessageDigest;

import v2.e_2;

/**
 * Singleton that adds no bytes to the digest; use INSTANCE.
 */
public final class EmptySignature implements e_2 {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void a(MessageDigest messageDigest) {
        //* Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
