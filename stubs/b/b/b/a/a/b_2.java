// Stand-in for the ad SDK's ad listener (no ad network here): a() the ad closed, b(int) it failed
// to load with that error code.
package b.b.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }
}
