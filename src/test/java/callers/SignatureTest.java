/*
 * Checks the equality and disk-cache digest rules of three Glide Key signatures. Equal parts give
 * equal keys and hash codes, and updateDiskCacheKey feeds a fixed byte sequence into SHA-256,
 * which the test rebuilds by hand.
 */
package callers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.signature.EmptySignature;
import app.signature.ObjectSignature;
import app.signature.OffsetSignature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import org.junit.Test;

/** The cache-key signatures Glide compares and digests. */
public class SignatureTest {
    @Test
    public void signaturesAreEqualForEqualParts() {
        Key key = new OffsetSignature(2, new ObjectSignature("v1"));
        assertEquals(key, new OffsetSignature(2, new ObjectSignature("v1")));
        assertEquals(key.hashCode(), new OffsetSignature(2, new ObjectSignature("v1")).hashCode());
        assertNotEquals(key, new OffsetSignature(3, new ObjectSignature("v1")));
        assertNotEquals(key, new OffsetSignature(2, new ObjectSignature("v2")));
        assertNotEquals(new ObjectSignature("v1"), new ObjectSignature("v2"));
        // The offset signature does not equal the object signature it wraps, even though the
        // object matches.
        assertNotEquals(key, new ObjectSignature("v1"));
        assertEquals(EmptySignature.INSTANCE, EmptySignature.INSTANCE);
    }

    @Test
    public void digestsTakeTheObjectTextThenTheOffsetBigEndian() throws Exception {
        assertArrayEquals(sha(), digest(EmptySignature.INSTANCE));
        assertArrayEquals(sha('v', '1'), digest(new ObjectSignature("v1")));
        // 258 is 0x00000102, so after the text bytes v and 1 the offset adds the four big-endian
        // bytes 0, 0, 1, 2.
        assertArrayEquals(sha('v', '1', 0, 0, 1, 2), digest(new OffsetSignature(258, new ObjectSignature("v1"))));
    }

    private static byte[] digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    /**
     * Takes ints so the expected bytes can be written as chars or small numbers; each cast keeps
     * only the low 8 bits.
     */
    private static byte[] sha(int... bytes) throws Exception {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return MessageDigest.getInstance("SHA-256").digest(b);
    }
}
