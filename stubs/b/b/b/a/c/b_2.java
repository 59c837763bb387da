// Stand-in for the ad SDK's wrapper of one value, handed across its service calls.
package b.b.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T value) {
        a = value;
    }
}
