// Stand-in for Room helpers (CursorUtil, Room) and the login's PKCE code challenge under the build's short names.
package w5;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.util.CursorUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import h1.w;

public final class a_2 {
    /** CursorUtil.getColumnIndexOrThrow */
    public static int A(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** Room.databaseBuilder */
    public static <T extends w> w.a_2 r(Context context, Class<T> klass, String name) {
        return new w.a_2(Room.databaseBuilder(context, klass, name));
    }

    /** The S256 code challenge: URL-safe Base64 without padding of the SHA-256 of the UTF-8 verifier. */
    public static String z(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new s3.FacebookException(e.getMessage());
        }
    }
}
