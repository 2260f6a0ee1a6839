/*
 * Glide key that adds nothing to the disk-cache digest. equals is inherited, so INSTANCE equals
 * only itself.
 */
package app.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //* Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
