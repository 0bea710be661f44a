// Stand-in for the department's portal (http://docs.portal.example/), which can't be had here:
// Register.aspx and Default.aspx on the JDK's HttpServer, the documents from documents.tsv beside it.
// Run from the project's root: java stubs/PortalStub.java PORT, and point the app at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

public class PortalStub {
    static final List<Map<String, String>> registrations = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        // DocId, DocTypeId, DocTypeName, DocomentNo, DocomentDate1, DocomentSubject; kept newest first
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        List<String[]> docs = Files.readAllLines(Path.of("stubs", "documents.tsv")).stream().map(l -> l.split("\t"))
                .sorted(Comparator.comparing((String[] d) -> LocalDate.parse(d[4], date)).reversed())
                .collect(Collectors.toList());
        SecureRandom random = new SecureRandom();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/Register.aspx", ex -> {
            Map<String, String> q = query(ex);
            String row = "";
            if (!q.getOrDefault("Name", "").isEmpty() && !q.getOrDefault("MobileNo", "").isEmpty()) {
                synchronized (registrations) {
                    registrations.add(q);
                    row = "{\"Rid\":" + registrations.size() + ",\"MobileNo\":\"" + json(q.get("MobileNo"))
                            + "\",\"OTPCode\":" + (1000 + random.nextInt(9000)) + "}";
                }
            }
            answer(ex, "{\"Register\":[" + row + "]}");
        });
        server.createContext("/Default.aspx", ex -> {
            Map<String, String> q = query(ex);
            String map = q.getOrDefault("map", "0");
            answer(ex, "{\"Document\":[" + docs.stream().filter(d -> map.equals("0") || map.equals(d[1]))
                    .limit(Integer.parseInt(q.getOrDefault("count1", "20")))
                    .map(d -> "{\"DocId\":" + d[0] + ",\"DocTypeId\":" + d[1] + ",\"DocTypeName\":\"" + json(d[2])
                            + "\",\"DocomentNo\":\"" + json(d[3]) + "\",\"DocomentDate1\":\"" + d[4]
                            + "\",\"DocomentSubject\":\"" + json(d[5])
                            + "\",\"DocUrlFlag\":\"http://docs.portal.example/Documents/" + d[0] + ".pdf\"}")
                    .collect(Collectors.joining(",")) + "]}");
        });
        server.start();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return q;
    }

    static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
