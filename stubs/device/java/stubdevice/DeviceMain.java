// The start (not the app): the README's start command runs this; it plays the phone through DeviceSession.
package stubdevice;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The start: runs the app under Robolectric as a phone would (see {@link DeviceSession}), with the
 * server replacement on a loopback port, reading commands from standard input.
 */
public final class DeviceMain {
    /** Set by this launcher; without it DeviceSession's test is skipped. */
    static final String RUN_PROPERTY = "stubdevice.run";

    private DeviceMain() {
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        System.out.println("server: " + StubServer.start());
        System.setProperty(RUN_PROPERTY, "true");
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // background threads (HTTP server, OkHttp, Glide) would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
