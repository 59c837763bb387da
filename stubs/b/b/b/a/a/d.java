// Stand-in for the ad SDK's ad request (no ad network here), made from its builder a_2.
package b.b.b.a.a;

public class d {
    public d(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
