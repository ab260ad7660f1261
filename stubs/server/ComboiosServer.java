/*
 * Stand-in for the timetable server that the app asks for schedules and strikes, which can't be
 * had here. It answers the app's two requests from the data files beside it: timetable.txt (each
 * train's type, stops, times and km) and strikes.json. Only the JDK is needed.
 * Run from the project's root: java stubs/server/ComboiosServer.java [port]   (default 8080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers /schedules by filtering the lines of timetable.txt by stations, train type and time,
 * then adding a price and duration computed from each stop's km and times; /strikes keeps the
 * lines of strikes.json whose end_date is today or later. The date and platform that ComboiosApi
 * sends are ignored, so every date gets the same trains.
 */
public class ComboiosServer {

    static final String DATA = "stubs/server/";
    static final Map<String, String> TYPE_OF_FLAG = Map.of("urbanos", "U", "regional", "R",
            "intercidades", "IC", "alfa", "A", "internacional", "INT");
    static final Map<String, String> TYPE_NAMES = Map.of("U", "Urbano", "R", "Regional",
            "IC", "Intercidades", "A", "Alfa Pendular", "INT", "Internacional");
    static final Map<String, Double> EUROS_PER_KM = Map.of("U", 0.05, "R", 0.07, "IC", 0.075, "A", 0.095, "INT", 0.09);
    static final Pattern END_DATE = Pattern.compile("\"end_date\"\\s*:\\s*\"(\\d{4}-\\d{2}-\\d{2})");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/schedules", exchange -> answer(exchange, schedules(query(exchange))));
        server.createContext("/strikes", exchange -> answer(exchange, strikes()));
        server.start();
        System.out.println("Stand-in timetable server on http://localhost:" + port + "/");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    /**
     * The trains that stop at the departure and later at the arrival, leaving at or after the
     * time ("HHhMM", or empty for the whole day), of the types whose flags are true (every type
     * when none is), in order of departure.
     */
    static String schedules(Map<String, String> query) throws IOException {
        Set<String> types = new HashSet<>();
        TYPE_OF_FLAG.forEach((flag, type) -> {
            if ("true".equals(query.get(flag))) {
                types.add(type);
            }
        });
        String after = query.getOrDefault("time", "").replace('h', ':');
        List<String[]> trains = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(DATA, "timetable.txt"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] stops = line.split("\\|");
            String type = stops[0];
            if (!types.isEmpty() && !types.contains(type)) {
                continue;
            }
            String[] departure = null;
            for (int i = 1; i < stops.length; i++) {
                String[] stop = stops[i].split(" ", 3); // time, km, station
                if (departure == null && stop[2].equals(query.get("departure"))) {
                    departure = stop;
                } else if (departure != null && stop[2].equals(query.get("arrival"))) {
                    if (departure[0].compareTo(after) >= 0) {
                        trains.add(new String[]{departure[0], schedule(type, departure, stop)});
                    }
                    break;
                }
            }
        }
        trains.sort(Comparator.comparing(train -> train[0]));
        List<String> data = new ArrayList<>();
        trains.forEach(train -> data.add(train[1]));
        return "{\"data\": [" + String.join(",\n", data) + "]}";
    }

    static String schedule(String type, String[] departure, String[] arrival) {
        int minutes = minutes(arrival[0]) - minutes(departure[0]);
        int km = Integer.parseInt(arrival[1]) - Integer.parseInt(departure[1]);
        String price = String.format(Locale.forLanguageTag("pt-PT"), "%.2f €", km * EUROS_PER_KM.get(type));
        return String.format("{\"departTime\": \"%s\", \"arrivalTime\": \"%s\", \"type\": \"%s\", \"price\": \"%s\", \"duration\": \"%dh%02d\"}",
                departure[0], arrival[0], TYPE_NAMES.get(type), price, minutes / 60, minutes % 60);
    }

    static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    /**
     * The strikes of strikes.json (one a line) that have not ended by today.
     */
    static String strikes() throws IOException {
        String today = LocalDate.now().toString();
        List<String> strikes = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(DATA, "strikes.json"))) {
            Matcher end = END_DATE.matcher(line);
            if (end.find() && end.group(1).compareTo(today) >= 0) {
                strikes.add(line.strip().replaceAll(",$", ""));
            }
        }
        return "[\n" + String.join(",\n", strikes) + "\n]";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
