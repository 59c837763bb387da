// Stand-in for the ad SDK's settings manager: the one instance, its start-up lock f, its settings
// client a once started, and d, the listener set where start-up is unavailable.
package b.b.b.a.e.a;

public class be2 {
    public static final Object f = new Object();
    private static be2 instance;
    public yc2 a;
    public fe2 d;

    public static be2 b() {
        synchronized (f) {
            if (instance == null) {
                instance = new be2();
            }
            return instance;
        }
    }

    public String a() {
        return "1.0";
    }
}
