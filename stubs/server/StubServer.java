/*
 * Stand-in for the app's server and the Pgyer update service: java stubs/server/StubServer.java FILE
 * Listens on this machine only and prints its port. Its state is the settings FILE, read for every
 * request; a changed password is written back to it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class StubServer {

    private static Path settingsFile;

    public static void main(String[] args) throws IOException {
        settingsFile = Path.of(args[0]);
        int port = Integer.parseInt(settings().getProperty("port"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Store/ChangePassword", StubServer::changePassword);
        server.createContext("/Supplier/GetInitial", exchange -> answer(exchange,
                "{\"Success\":true,\"pCount\":" + Integer.parseInt(settings().getProperty("pCount")) + "}"));
        server.createContext("/apiv2/app/check", StubServer::newestBuild);
        server.createContext("/Join/Loginout.aspx", exchange -> answer(exchange, "已退出登录"));
        server.start();
        System.out.println("StubServer listening on port " + server.getAddress().getPort());
    }

    private static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(settingsFile)) {
            settings.load(reader);
        }
        return settings;
    }

    /** The form's OldPassword must match the stored password. */
    private static synchronized void changePassword(HttpExchange exchange) throws IOException {
        Properties form = new Properties();
        form.load(new StringReader(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace('&', '\n')));
        String newPassword = URLDecoder.decode(form.getProperty("NewPassword"), StandardCharsets.UTF_8);
        if (!settings().getProperty("password").equals(URLDecoder.decode(form.getProperty("OldPassword"), StandardCharsets.UTF_8))) {
            answer(exchange, "{\"Success\":false,\"Message\":\"旧密码错误\"}");
            return;
        }
        List<String> lines = Files.readAllLines(settingsFile);
        lines.replaceAll(line -> line.startsWith("password=") ? "password=" + newPassword : line);
        Files.write(settingsFile, lines);
        answer(exchange, "{\"Success\":true,\"Message\":\"密码修改成功，请重新登录\"}");
    }

    /** The newest published build, or {} when versionCode is empty. */
    private static void newestBuild(HttpExchange exchange) throws IOException {
        // Answers without checking an api key or app key, which Pgyer's check service requires,
        // and sends the bare build instead of Pgyer's code and data wrapper.
        Properties settings = settings();
        String versionCode = settings.getProperty("versionCode");
        answer(exchange, versionCode.isEmpty() ? "{}" : "{\"versionCode\":" + Long.parseLong(versionCode)
                + ",\"versionName\":" + quote(settings.getProperty("versionName"))
                + ",\"releaseNote\":" + quote(settings.getProperty("releaseNote"))
                + ",\"downloadURL\":" + quote(settings.getProperty("downloadURL"))
                + ",\"forced\":" + Boolean.parseBoolean(settings.getProperty("forced")) + "}");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
