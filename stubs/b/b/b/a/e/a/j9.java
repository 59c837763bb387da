// Stand-in for the ad SDK's adapter creator.
package b.b.b.a.e.a;

public class j9 {
}
