package app.signature;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import q3.l_2;

import v2.e_2;

/**
 * Wraps another signature and mixes in an int, so equal wrapped signatures with different values
 * differ.
 */
public final class OffsetSignature implements e_2 {

    public final int value;
    public final e_2 wrapped;

    public OffsetSignature(int value, e_2 wrapped) {
        this.value = value;
        this.wrapped = wrapped;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // Wrapped bytes first, then value as 4 big-endian bytes, e.g. 1 gives 00 00 00 01;
        // reordering changes the digest.
        wrapped.a(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OffsetSignature) {
            final OffsetSignature that = (OffsetSignature) o;
            return this.value == that.value && this.wrapped.equals(that.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return l_2.f(value, wrapped);
    }
}
