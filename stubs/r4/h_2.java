// Stand-in for the Facebook SDK's login configuration (permissions, nonce, PKCE code verifier).
package r4;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class h_2 {
    public final Set<String> a;
    public final String b;
    public final String c;

    public h_2(Collection<String> permissions) {
        this.a = new HashSet<>(permissions);
        this.b = UUID.randomUUID().toString();
        // A fresh verifier of 73 characters from the unreserved set that PKCE allows.
        this.c = UUID.randomUUID().toString() + "." + UUID.randomUUID();
    }
}
