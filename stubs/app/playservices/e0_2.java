// Stand-in for Play services' queued client call: the call, the manager's count at posting, the client.
package app.playservices;

public final class e0_2 {
    public final l0_2<?> a;
    public final int b;
    public final o5.c_2<?> c;

    public e0_2(l0_2<?> call, int count, o5.c_2<?> client) {
        this.a = call;
        this.b = count;
        this.c = client;
    }
}
