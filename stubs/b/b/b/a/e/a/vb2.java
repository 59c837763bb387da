// Stand-in for the ad SDK's registry: j holds its client factory b_4 and its flag reader f.
package b.b.b.a.e.a;

public class vb2 {
    public static final vb2 j = new vb2();
    public final kb2 b_4 = new kb2();
    public final tf2 f = new tf2();
}
