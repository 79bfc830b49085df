package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Local stand-in for the app's server (reached through the setting R.string.server_url,
 * http://localhost:8765). Serves:
 * <ul>
 * <li>{@code /bazasqlitespremnazip/dbdown-v2.zip}: a zip holding {@code dbdown-v2.json}, built on each
 * request from {@code stubs/server/stations.json} (countries, genres, stations);</li>
 * <li>{@code /stream/<stationid>}: an endless live stream, a WAV header (maximal data length) followed by
 * 8000 Hz 16-bit mono PCM (a quiet tone), paced in real time; with {@code Icy-MetaData: 1} an ICY metadata
 * block {@code StreamTitle='artist - song';} follows every 16000 audio bytes, the title rotating through the
 * station's {@code songs}.</li>
 * </ul>
 * Listens on the loopback address only, with a bounded pool of daemon threads; {@link #stop()} ends
 * every stream. {@code main} runs it on port 8765 until killed.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    static final int META_INT = 16000;
    static final int SAMPLE_RATE = 8000;
    /** Audio blocks (one second each) between two title changes. */
    static final int BLOCKS_PER_TITLE = 10;

    private final File stationsFile;
    private HttpServer server;
    private ExecutorService pool;
    private volatile boolean running;
    /** Number of zip downloads served, for tests. */
    public final AtomicInteger zipRequests = new AtomicInteger();

    public StubServer() {
        this(findStationsFile());
    }

    public StubServer(File stationsFile) {
        this.stationsFile = stationsFile;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = new StubServer();
        stub.start(port);
        System.out.println("Stand-in server on http://localhost:" + port + " (stations: " + stub.stationsFile + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        Thread.currentThread().join();
    }

    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        running = true;
        pool = Executors.newFixedThreadPool(16, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // The port may still be held for a moment by a stand-in of an earlier run: wait up to 30 s for it.
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
            } catch (java.net.BindException e) {
                if (attempt >= 60) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        server.setExecutor(pool);
        server.createContext("/bazasqlitespremnazip/dbdown-v2.zip", this::serveZip);
        server.createContext("/stream/", this::serveStream);
        server.start();
    }

    public synchronized void stop() {
        running = false;
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pool = null;
        }
    }

    /** stubs/server/stations.json, looked up from the working folder upwards (or -Dstub.stations). */
    public static File findStationsFile() {
        String given = System.getProperty("stub.stations");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/stations.json");
            if (f.isFile()) {
                return f;
            }
        }
        return new File("stubs/server/stations.json");
    }

    private JsonObject readStations() throws IOException {
        String text = new String(Files.readAllBytes(stationsFile.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void serveZip(HttpExchange exchange) throws IOException {
        zipRequests.incrementAndGet();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("dbdown-v2.json"));
                zip.write(Files.readAllBytes(stationsFile.toPath()));
                zip.closeEntry();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                bytes.writeTo(out);
            }
        } catch (IOException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void serveStream(HttpExchange exchange) throws IOException {
        try {
            String id = exchange.getRequestURI().getPath().substring("/stream/".length());
            JsonObject station = null;
            for (JsonElement e : readStations().getAsJsonArray("tstations")) {
                if (e.getAsJsonObject().get("stationid").getAsString().equals(id)) {
                    station = e.getAsJsonObject();
                }
            }
            if (station == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            List<String> titles = new ArrayList<>();
            JsonArray songs = station.getAsJsonArray("songs");
            if (songs != null) {
                songs.forEach(s -> titles.add(s.getAsString()));
            }
            if (titles.isEmpty()) {
                titles.add(station.get("songn").getAsString());
            }
            boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.getResponseHeaders().set("icy-br", "128");
            exchange.getResponseHeaders().set("icy-name", station.get("name").getAsString());
            if (icy) {
                exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INT));
            }
            // Icecast sends these names in lower case, and media3's IcyHeaders.parse looks them up so; the JDK server
            // capitalises the first letter, and the JDK's HttpURLConnection (under Robolectric) keeps names as sent.
            lowerCaseIcyHeaders(exchange.getResponseHeaders());
            exchange.sendResponseHeaders(200, 0);
            if ("HEAD".equals(exchange.getRequestMethod())) {
                return;
            }
            OutputStream out = exchange.getResponseBody();
            new LiveStream(titles, icy).writeTo(out, () -> running);
        } catch (IOException e) {
            // The client went away or the server stopped.
        } finally {
            exchange.close();
        }
    }

    /** Needs --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED (surefire argLine). */
    @SuppressWarnings("unchecked")
    private static void lowerCaseIcyHeaders(com.sun.net.httpserver.Headers headers) throws IOException {
        try {
            java.lang.reflect.Field field = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            field.setAccessible(true);
            java.util.Map<String, List<String>> map = (java.util.Map<String, List<String>>) field.get(headers);
            for (String key : new ArrayList<>(map.keySet())) {
                if (key.startsWith("Icy-")) {
                    map.put(key.toLowerCase(java.util.Locale.ROOT), map.remove(key));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** The stream body: WAV header, then PCM in blocks of META_INT bytes with optional ICY metadata. */
    static final class LiveStream {
        private final List<String> titles;
        private final boolean icy;
        private long sampleIndex;
        private final byte[] header;

        LiveStream(List<String> titles, boolean icy) {
            this.titles = titles;
            this.icy = icy;
            this.header = wavHeader();
        }

        interface Running {
            boolean get();
        }

        void writeTo(OutputStream out, Running running) throws IOException {
            long start = System.nanoTime();
            // The header counts as audio bytes of the first interval, as on a real server.
            byte[] first = header;
            long block = 0;
            while (running.get()) {
                ByteArrayOutputStream chunk = new ByteArrayOutputStream(META_INT + 256);
                int room = META_INT;
                if (first != null) {
                    chunk.write(first, 0, first.length);
                    room -= first.length;
                    first = null;
                }
                chunk.write(pcm(room), 0, room);
                if (icy) {
                    chunk.write(metadata(titleFor(block)));
                }
                out.write(chunk.toByteArray());
                out.flush();
                block++;
                // Real time: one block is META_INT bytes of 16-bit mono = one second at 8000 Hz.
                long due = start + block * 1_000_000_000L * META_INT / (2L * SAMPLE_RATE);
                long wait = due - System.nanoTime() - 2_000_000_000L; // keep ~2 s ahead
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        String titleFor(long block) {
            return titles.get((int) ((block / BLOCKS_PER_TITLE) % titles.size()));
        }

        /** 44-byte PCM WAV header with the largest data length, for a stream without an end. */
        static byte[] wavHeader() {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(0xFFFFFFFF);
            b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
            b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
            b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(0xFFFFFFFF);
            return b.array();
        }

        /** A quiet 440 Hz tone, continuing across calls; length is even. */
        byte[] pcm(int length) {
            byte[] data = new byte[length];
            for (int i = 0; i + 1 < length; i += 2) {
                short v = (short) (1500 * Math.sin(2 * Math.PI * 440 * sampleIndex++ / SAMPLE_RATE));
                data[i] = (byte) v;
                data[i + 1] = (byte) (v >> 8);
            }
            return data;
        }

        /** One ICY metadata block: a length byte (in 16-byte units), then the padded text. */
        static byte[] metadata(String title) {
            byte[] text = ("StreamTitle='" + title.replace("'", "") + "';").getBytes(StandardCharsets.UTF_8);
            int units = Math.min(255, (text.length + 15) / 16);
            byte[] block = new byte[1 + units * 16];
            block[0] = (byte) units;
            System.arraycopy(text, 0, block, 1, Math.min(text.length, units * 16));
            return block;
        }
    }
}
