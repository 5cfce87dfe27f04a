package club.elrotia.skyblockcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Main;

/** Starts the stand-in server with SkyblockCore in a fresh folder, and plays console lines on it. */
abstract class ServerTest {
    @TempDir
    File dir;
    Main server;

    @BeforeEach
    void start() throws Exception {
        // Each test starts in a fresh temporary folder, so no files carry over.
        server = new Main(dir, List.of());
    }

    /** Plays the lines, and returns what the server printed. */
    String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is caught by swapping System.out. Autoflush and UTF-8 keep it complete and
        // readable as text.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                server.line(line);
            }
        } finally {
            // Restored even when a line throws, so later output goes to the real console.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Stops the server and starts it again on the same folder. */
    void restart() throws Exception {
        // Stopping first lets the plugin save its files before the new server reads the same
        // folder.
        server.stop();
        server = new Main(dir, List.of());
    }

    String file(String name) {
        try {
            // A missing file is rethrown unchecked, failing the test.
            return Files.readString(new File(dir, "plugins/SkyblockCore/" + name).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Edits a file in the plug-in's data folder. */
    void edit(String name, String from, String to) {
        try {
            // Replaces every occurrence of from. If there is none, the file is written back
            // unchanged.
            Files.writeString(new File(dir, "plugins/SkyblockCore/" + name).toPath(), file(name).replace(from, to));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            // The message carries the whole output to show what was printed instead.
            assertTrue(out.contains(part), "expected '" + part + "' in:\n" + out);
        }
    }

    static void lacks(String out, String part) {
        assertTrue(!out.contains(part), "did not expect '" + part + "' in:\n" + out);
    }
}
