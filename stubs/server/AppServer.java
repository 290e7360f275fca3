// Stand-in for the app's backend server, which can't be had: a small JDK HTTP server, started in
// the tests' and the start's own process on the port of the app's base_url setting. Everything it
// serves is computed from its own sample data: the API answers as JSON, database.zip (database.db
// built from the schema that ships with the app, packed with the shared archive password), the
// sample books' PDF files and the app icons.
package server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ebook.bangla.library.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AppServer {
    /** Version of the database the server offers at first; the database it serves holds the offered one. */
    public static final String DATABASE_VERSION = "3";

    public static final String DEVELOPER = "Bangla Boi Studio";

    public static final String[] POETS = {"রবীন্দ্রনাথ ঠাকুর", "কাজী নজরুল ইসলাম", "জীবনানন্দ দাশ", "বইঘর"};

    /** Poems of the poet without sub-categories: more than one page of 50. */
    public static final int LONG_LIST = 60;

    /** Pages of sample book n (1-based). */
    public static int pages(int book) {
        return book + 2;
    }

    /** What the server answers: the offered version and the force flag ("1" replaces the database). */
    public String version = DATABASE_VERSION;
    public String force = "0";

    private final String password;
    private final String base;
    private final HttpServer http;
    private byte[] zip;
    private String zipVersion;
    private File database;

    private AppServer(Context context) throws Exception {
        URI uri = URI.create(context.getString(R.string.base_url));
        password = context.getString(R.string.database_password);
        base = context.getString(R.string.base_url);
        zip();
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(Context context) throws Exception {
        return new AppServer(context);
    }

    public void stop() {
        http.stop(0);
    }

    /** The database.db that database.zip holds. */
    public File databaseFile() {
        return database;
    }

    public String bookUrl(int book) {
        return base + "books/book" + book + ".pdf";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.equals("config")) {
                send(exchange, 200, json("{\"status\":\"true\"}"), "application/json");
            } else if (path.equals("status")) {
                send(exchange, 200, json("{\"status\":\"true\",\"force\":\"" + force + "\"}"), "application/json");
            } else if (path.equals("database")) {
                send(exchange, 200, json("{\"status\":\"true\",\"data\":[{\"url\":\"" + base
                        + "database.zip\",\"version\":\"" + version + "\"}]}"), "application/json");
            } else if (path.equals("apps")) {
                send(exchange, 200, json(appsJson()), "application/json");
            } else if (path.equals("database.zip")) {
                sendRange(exchange, zip(), "application/zip");
            } else if (path.matches("books/book\\d+\\.pdf")) {
                sendRange(exchange, pdf(Integer.parseInt(path.replaceAll("\\D", ""))), "application/pdf");
            } else if (path.matches("icons/\\d+\\.png")) {
                send(exchange, 200, png(Integer.parseInt(path.replaceAll("\\D", ""))), "image/png");
            } else {
                send(exchange, 404, json("{}"), "application/json");
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers "Range: bytes=N-" with 206 and the bytes from N on (416 past the end); otherwise the whole file. */
    private static void sendRange(HttpExchange exchange, byte[] body, String type) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, body, type);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= body.length) {
            send(exchange, 416, new byte[0], type);
            return;
        }
        byte[] rest = java.util.Arrays.copyOfRange(body, from, body.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        send(exchange, 206, rest, type);
    }

    /** database.zip, rebuilt when the offered version changes so that it holds that version. */
    private synchronized byte[] zip() throws IOException {
        String offered = version;
        if (!offered.equals(zipVersion)) {
            try {
                zip = buildZip(offered);
            } catch (Exception e) {
                throw new IOException(e);
            }
            zipVersion = offered;
        }
        return zip;
    }

    /** The more-apps list: one app of each type. */
    private String appsJson() {
        StringBuilder out = new StringBuilder("{\"status\":\"true\",\"data\":[");
        for (int type = 1; type <= 5; type++) {
            out.append(type > 1 ? "," : "").append("{\"id\":\"").append(type)
                    .append("\",\"packageName\":\"com.example.app").append(type)
                    .append("\",\"name\":\"App ").append(type)
                    .append("\",\"imageUrl\":\"").append(base).append("icons/").append(type).append(".png")
                    .append("\",\"link\":\"").append(appLink(type))
                    .append("\",\"description\":\"Sample app ").append(type)
                    .append("\",\"type\":\"").append(type).append("\"}");
        }
        return out.append("]}").toString();
    }

    private String appLink(int type) {
        return type == 3 ? base + "apps/page" : type == 4 ? "page/100" + type : "com.example.app" + type;
    }

    /** database.db from the shipped schema and the sample rows, zipped with the shared password. */
    private byte[] buildZip(String databaseVersion) throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        File dbFile = database = new File(dir, "database.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try (InputStream in = AppServer.class.getResourceAsStream("/database.sql")) {
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        }
        fill(db, databaseVersion);
        db.close();
        File zipFile = new File(dir, "database.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipFile archive = new ZipFile(zipFile, password.toCharArray())) {
            archive.addFile(dbFile, parameters);
        }
        return Files.readAllBytes(zipFile.toPath());
    }

    private void fill(SQLiteDatabase db, String databaseVersion) {
        for (int main = 1; main <= POETS.length; main++) {
            db.execSQL("INSERT INTO main_category VALUES (?,?,?,?,?,?,?)", new Object[]{main, main, POETS[main - 1],
                    "কবির রচনা", "ic_book", "ic_book", POETS[main - 1]});
        }
        // Poets 1 and 2 have two sub-categories each; sub_id 1 means "no sub-category".
        int finalId = 1;
        for (int sub = 2; sub <= 5; sub++) {
            int main = sub <= 3 ? 1 : 2;
            String title = sub % 2 == 0 ? "কবিতা" : "গল্প";
            db.execSQL("INSERT INTO sub_category VALUES (?,?,?,?,?,?,?,?)", new Object[]{sub, sub, main, title,
                    title + " সংকলন", "ic_book", "ic_book", POETS[main - 1]});
            for (int i = 1; i <= 5; i++) {
                item(db, finalId++, main, sub, title + " " + i, "");
            }
        }
        for (int i = 1; i <= LONG_LIST; i++) {
            item(db, finalId++, 3, 1, "কবিতা " + i, "");
        }
        for (int book = 1; book <= 4; book++) {
            item(db, finalId++, 4, 1, "বই " + book, bookUrl(book));
        }
        for (int type = 1; type <= 5; type++) {
            db.execSQL("INSERT INTO more_apps VALUES (?,?,?,?,?,?,?,?)", new Object[]{type, "com.example.app" + type,
                    "App " + type, base + "icons/" + type + ".png", android.util.Base64.encodeToString(png(type),
                    android.util.Base64.DEFAULT), appLink(type), "Sample app " + type, String.valueOf(type)});
        }
        db.execSQL("INSERT INTO settings VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{DEVELOPER, "1", "page/1000",
                "admob-native-unit", "fb-native-placement", "1", "0", "1", "banner-unit", "2",
                "<b>নতুন কবিতা যোগ হয়েছে</b>", databaseVersion});
    }

    private static void item(SQLiteDatabase db, int id, int main, int sub, String title, String pdf) {
        db.execSQL("INSERT INTO final_data VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{id, id, main, sub, title,
                POETS[main - 1], "ic_book", "<p>" + title + "</p><p>আমার সোনার বাংলা লেখা " + id + "</p>",
                title, "", pdf, "1", "0"});
    }

    /** A PDF of pages(book) empty pages. */
    static byte[] pdf(int book) {
        int count = pages(book);
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < count; i++) {
            kids.append(i + 3).append(" 0 R ");
            objects.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >> endobj\n");
        }
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [" + kids
                + "] /Count " + count + " >> endobj\n" + objects + "trailer << /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII);
    }

    /** A 16x16 PNG of one solid colour, a different one per app. */
    static byte[] png(int type) {
        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825, 0x6A1B9A};
        int rgb = colours[(type - 1) % colours.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
