/*
 * Function object that turns a Map.Entry into a "key=value" string, percent-encoding both sides
 * with TwitterLogin.percentEncode; INSTANCE is a shared instance.
 */
package app.session;

import com.velrito.util.TwitterLogin;

import kotlin.jvm.functions.Function1;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParamEncoder extends Lambda implements Function1 {
    public static final ParamEncoder INSTANCE = new ParamEncoder();

    public ParamEncoder() {
        // Arity 1 marks this as a one-argument function.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        // Key and value must be Strings or the casts throw ClassCastException.
        return TwitterLogin.percentEncode((String) entry.getKey()) + '=' + TwitterLogin.percentEncode((String) entry.getValue());
    }
}
