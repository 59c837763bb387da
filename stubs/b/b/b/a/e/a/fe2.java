// Stand-in for the ad SDK's start-up status listener, set where start-up is unavailable.
package b.b.b.a.e.a;

public class fe2 {
    public fe2(be2 manager) {
    }
}
