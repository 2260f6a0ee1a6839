// Stand-in for Play services' per-client connection held by the manager.
package app.playservices;

public final class w<O extends o5.a_2.c_2> {
    public final o5.c_2<O> a;

    public w(o5.c_2<O> client) {
        this.a = client;
    }
}
