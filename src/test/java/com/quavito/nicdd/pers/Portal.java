/*
 * Runs PortalStub as a separate Java process on a free port, waits until it accepts connections
 * and then routes the JVM's HTTP traffic to it through the proxy properties. Tests call start in
 * setUp and waitForTasks before reading anything an AsyncTask fills in.
 */
package com.quavito.nicdd.pers;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;

/** Starts the portal stand-in (stubs/PortalStub.java) once a JVM and points the app's URLs at it. */
public class Portal {
    public static synchronized void start() throws Exception {
        // http.proxyPort doubles as the started flag, so later calls in the same JVM reuse the
        // running server.
        if (System.getProperty("http.proxyPort") != null) return;
        ServerSocket free = new ServerSocket(0);
        String port = "" + free.getLocalPort();
        free.close();
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PortalStub.java", port)
                .redirectErrorStream(true).redirectOutput(new File("target/portal-stub.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        // Polls every 100 ms and gives up after about 30 seconds, or as soon as the process has
        // exited.
        for (int tries = 0; ; tries++) {
            try (Socket s = new Socket("127.0.0.1", Integer.parseInt(port))) {
                break;
            } catch (Exception e) {
                if (tries > 300 || !stub.isAlive()) throw new IllegalStateException("portal stand-in did not start", e);
                Thread.sleep(100);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /** Lets every queued AsyncTask finish and its onPostExecute run. */
    public static void waitForTasks() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this no-op finishes only after
        // every background step queued before it. Idling the main looper then runs the
        // onPostExecute calls those steps posted.
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
