// Stand-in for the ad SDK's interstitial manager: e, its ad service, is null while none is connected.
package b.b.b.a.e.a;

public class ce2 {
    public jc2 e;
}
