/*
 * Ends the app by having Android kill the process it runs in.
 */
package com.mitaria.win7simu;

public class ExitHelper {
    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
