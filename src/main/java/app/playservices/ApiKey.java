/*
 * Immutable key built from an api, its options and an account name. equals compares the three
 * fields pairwise through q5.g_2.a, and hashCode returns a value computed once in the constructor.
 */
package app.playservices;

import java.util.Arrays;

public final class ApiKey<O extends o5.a_2.c_2> {

    public final int hash;
    public final o5.a_2<O> api;
    public final O options;
    public final String accountName;

    public ApiKey(o5.a_2<O> api, O options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // The hash is fixed here from all three fields, so it stays valid only while those
        // objects' own hash codes do not change.
        this.hash = Arrays.hashCode(new Object[]{api, options, accountName});
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object == this) {
            return true;
        } else if (!(object instanceof ApiKey)) {
            return false;
        }
        final ApiKey<?> that = (ApiKey<?>) object;
        return q5.g_2.a(this.api, that.api)
                && q5.g_2.a(this.options, that.options)
                && q5.g_2.a(this.accountName, that.accountName);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
