// Stand-in for the ad SDK's client factory.
package b.b.b.a.e.a;

public class kb2 {
}
