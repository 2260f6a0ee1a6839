/*
 * Glide key that extends another key with an int. Equality and hash combine both parts, and the
 * digest writes the wrapped key's bytes first.
 */
package app.signature;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

public final class OffsetSignature implements Key {

    public final int value;
    public final Key wrapped;

    public OffsetSignature(int value, Key wrapped) {
        this.value = value;
        this.wrapped = wrapped;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
        // ByteBuffer is big-endian by default, so value 1 appends the bytes 00 00 00 01 after the
        // wrapped key's bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OffsetSignature) {
            final OffsetSignature that = (OffsetSignature) o;
            // wrapped is used directly here and in the digest, so it has to be non-null.
            return this.value == that.value && this.wrapped.equals(that.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(wrapped, value);
    }
}
