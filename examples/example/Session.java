package example;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: starts the app, listens on zd_event_channel, then plays a session script, one step
 * a line (README: "The example"), printing each call's answer, each method call the plugin makes
 * to Flutter and each progress event, in order. Run: mvn test -Dtest=Session -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Session {
    private Host host;
    /**
     * Index of the next entry in host.heard to print; it only grows, so flush prints each recorded
     * line once and in arrival order.
     */
    private int printed;

    @Test
    public void run() throws IOException {
        host = new Host().start();
        System.out.println("started " + host.app.get().getClass().getName() + ", resumed: " + host.app.get().isResumed()
                + ", plugin channel answers getPlatformVersion: " + host.call("getPlatformVersion", null));
        String script = System.getProperty("script");
        // Without -Dscript, only the start line is printed.
        if (script == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of three keeps the JSON after the method name whole, spaces included, e.g.
            // call connectDevice {"userId": "1"} gives w[2] = {"userId": "1"}.
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "call":
                    Object args = w.length > 2 ? Host.Values.fromJson(JsonParser.parseString(w[2])) : null;
                    Host.Answer answer = host.call(w[1], args);
                    // Flushing first prints the events the plugin sent during the call above the
                    // call's answer.
                    flush();
                    System.out.println(w[1] + " -> " + answer);
                    break;
                case "rule":
                    // A rule reads rule CMD KEY -> CMD KEY HEX, CMD KEY HEX; request[1] and
                    // request[2] are the hex command and key, and a rule with no arrow gets no
                    // replies.
                    String[] parts = line.split("->", 2);
                    String[] request = parts[0].trim().split("\\s+");
                    List<byte[]> replies = new ArrayList<>();
                    if (parts.length > 1) {
                        for (String reply : parts[1].split(",")) {
                            replies.add(frame(reply.trim().split("\\s+")));
                        }
                    }
                    host.watch.rule(hex(request[1]), hex(request[2]), replies.toArray(new byte[0][]));
                    break;
                case "send":
                    // substring(4) drops the word send, leaving CMD KEY HEX.
                    host.watch.send(frame(line.substring(4).trim().split("\\s+")));
                    // The wait gives the plugin time to react to the frame before its output is
                    // flushed.
                    host.runFor(100);
                    break;
                case "wait":
                    host.runFor(Long.parseLong(w[1]));
                    break;
                case "drop":
                    host.watch.drop();
                    host.runFor(100);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            flush();
        }
    }

    private void flush() {
        while (printed < host.heard.size()) {
            System.out.println(host.heard.get(printed++));
        }
    }

    private static byte[] frame(String[] cmdKeyValue) {
        // The payload is hex with two digits per byte, e.g. 0A1B gives {0x0A, 0x1B}; a missing
        // third word gives an empty payload, and an odd last digit is dropped by the rounding
        // division.
        String value = cmdKeyValue.length > 2 ? cmdKeyValue[2] : "";
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return watch.Watch.frame(hex(cmdKeyValue[0]), hex(cmdKeyValue[1]), bytes);
    }

    /**
     * Takes hex digits without a 0x prefix, e.g. 83 gives 131.
     */
    private static int hex(String text) {
        return Integer.parseInt(text, 16);
    }
}
