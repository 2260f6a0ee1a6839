/*
 * Glide key wrapping any non-null object. Equality and hash delegate to that object, while the
 * disk-cache digest uses its toString bytes in Key.CHARSET.
 */
package app.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

/** A signature implementation for arbitrary common objects. */
public final class ObjectSignature implements Key {
    public final Object object;

    public ObjectSignature(Object object) {
        // Rejecting null here lets equals, hashCode and the digest use the object without checks.
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectSignature) {
            final ObjectSignature that = (ObjectSignature) o;
            return object.equals(that.object);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Equal objects must also print the same, or equal keys would land in different disk
        // entries; Integer 5 contributes the bytes of "5".
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
