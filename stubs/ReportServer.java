/*
 * Stand-in for the game's report server, which the anti-addiction kit posts its reports to. It is
 * not that server: it serves the tests and the README's example on loopback. It answers each POST
 * to the two report paths in BaseResult's shape, ok when the body is a JSON object carrying the
 * path's event field, and keeps the bodies it got and its answers.
 *
 * Run on its own: java stubs/ReportServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class ReportServer {
    private static final String PATH = "/apitool/v1/mxcms/engine/reportedData/";

    /** The request bodies received, in order. */
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    /** The answers sent, in the same order. */
    public final List<String> answers = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH + "IndependentReportInfo", exchange -> answer(exchange, "reportEvent"));
        server.createContext(PATH + "gameEventReport", exchange -> answer(exchange, "eventCode"));
        server.start();
    }

    /** Starts serving on the loopback port; 0 picks a free one. */
    public static ReportServer start(int port) throws IOException {
        return new ReportServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String eventField) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        bodies.add(body);
        // A JSON object whose event field has a string value.
        Pattern event = Pattern.compile("\\s*\\{.*\"" + eventField + "\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\".*}\\s*", Pattern.DOTALL);
        String answer = event.matcher(body).matches()
                ? "{\"status\":1,\"errorMsg\":\"\",\"data\":null}"
                : "{\"status\":0,\"errorMsg\":\"missing " + eventField + "\",\"data\":null}";
        answers.add(answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = start(Integer.parseInt(args[0]));
        System.out.println("report server on 127.0.0.1:" + server.port());
    }
}
