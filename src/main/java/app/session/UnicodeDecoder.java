package app.session;

import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import text.MatchResult;

public final class UnicodeDecoder extends Lambda implements Function1 {
    public static final UnicodeDecoder INSTANCE = new UnicodeDecoder();

    public UnicodeDecoder() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(match, "it");
        String hex = (String) match.getGroupValues().get(1);
        // Throws if 16 is outside the allowed radix range 2 to 36.
        CharsKt.checkRadix(16);
        int codePoint = Integer.parseInt(hex, 16);
        // Four hex digits give at most 0xFFFF, which fits in a char; for "0041" this yields 65,
        // returned as "A".
        return String.valueOf((char) codePoint);
    }
}
