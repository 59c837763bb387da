// Stand-in for the ad SDK's flag: a holds its value.
package b.b.b.a.e.a;

public class gf2<T> {
    public final T a;

    public gf2(T value) {
        a = value;
    }
}
