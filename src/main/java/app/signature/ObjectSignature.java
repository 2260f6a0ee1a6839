package app.signature;

import java.security.MessageDigest;

import v2.e_2;

import xa.h_2;

/** A signature implementation for arbitrary common objects. */
public final class ObjectSignature implements e_2 {
    public final Object object;

    public ObjectSignature(Object object) {
        h_2.B(object);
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
    public void a(MessageDigest messageDigest) {
        // The digest covers only toString() bytes, so equal objects must produce the same
        // toString.
        messageDigest.update(object.toString().getBytes(a));
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped object, matching equals.
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
