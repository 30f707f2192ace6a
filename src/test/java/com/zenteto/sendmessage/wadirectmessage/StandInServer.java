package com.zenteto.sendmessage.wadirectmessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Runs the stand-in more-apps server (stubs/shareapp) in its own JVM on port 443, once per run,
 * serving the data file that a test or the start writes.
 */
public final class StandInServer {

    public static final Path DATA = Paths.get("target/more-apps.json").toAbsolutePath();
    private static Process process;

    public static void serve(String data) throws Exception {
        Files.write(DATA, data.getBytes(StandardCharsets.UTF_8));
        start();
    }

    /** Starts the server unless it runs; with no data file yet it serves the sample. */
    public static synchronized void start() throws Exception {
        // Starts at most one live server per test JVM; later calls return at once.
        if (process != null && process.isAlive()) return;
        // An existing data file is kept, such as one that serve has just written.
        if (!Files.exists(DATA)) Files.write(DATA, sample().getBytes(StandardCharsets.UTF_8));
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // The child JVM uses the test classpath to find shareapp.MoreAppsServer. Its arguments are
        // the port, the keystore, its password and the data file.
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "shareapp.MoreAppsServer", "443", "target/stand-in.p12", "changeit", DATA.toString())
                .redirectErrorStream(true).start();
        // Blocks until the first output line. Errors are merged into this stream, so a failure's
        // first line (or null on early exit) ends up in the exception.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (!"ready".equals(line)) throw new IllegalStateException("stand-in server: " + line);
        Process started = process;
        // The local copy makes the hook destroy this very process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
    }

    public static String sample() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/shareapp/sample-data.json")), StandardCharsets.UTF_8);
    }
}
