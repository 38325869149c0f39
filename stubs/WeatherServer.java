// Stand-in for the OpenWeatherMap and Google time-zone servers that the app calls (not reachable here).
// Run: java stubs/WeatherServer.java stubs/cities.csv <keystore.p12> <password>
// HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443; every answer is computed from the request,
// the date and the city table, for the city nearest to the asked coordinates.
import com.sun.net.httpserver.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.*;
import java.util.*;
import javax.net.ssl.*;

public class WeatherServer {
    record City(String name, double lat, double lon, String zone, double mean, double swing,
                double humidity, double pressure, double wetness) {}

    static final List<City> CITIES = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.startsWith("#")) continue;
            String[] f = line.split(",");
            CITIES.add(new City(f[0], d(f[1]), d(f[2]), f[3], d(f[4]), d(f[5]), d(f[6]), d(f[7]), d(f[8])));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(Files.newInputStream(Path.of(args[1])), args[2].toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", WeatherServer::handle);
            s.start();
        }
        System.out.println("stand-in server on 127.0.0.1:80 and :443, " + CITIES.size() + " cities");
    }

    static double d(String s) {
        return Double.parseDouble(s.trim());
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        // No appid or other key is checked, so every request is answered, whereas OpenWeatherMap
        // refuses a request without a valid key with 401.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        String path = ex.getRequestURI().getPath(), body;
        int status = 200;
        try {
            // Only location is read. The key and timestamp that Google's Time Zone API requires
            // are ignored, and the answer holds just status and timeZoneId, without the offsets
            // and zone name the real service returns.
            if (path.equals("/maps/api/timezone/json")) {
                String[] ll = q.getOrDefault("location", "").split(",");
                City c = nearest(d(ll[0]), d(ll[1]));
                body = c == null || distanceKm(c, d(ll[0]), d(ll[1])) > 1000 ? "{\"status\":\"ZERO_RESULTS\"}"
                        : "{\"status\":\"OK\",\"timeZoneId\":\"" + c.zone + "\"}";
            } else if (path.equals("/data/2.5/weather") && q.containsKey("q")) {
                City c = CITIES.stream().filter(x -> x.name.equalsIgnoreCase(q.get("q").trim())).findFirst().orElse(null);
                if (c == null) {
                    status = 404;
                    body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
                } else {
                    body = current(c);
                }
            } else if (path.equals("/data/2.5/weather")) {
                // Any valid coordinates get the nearest city in the table, however far away,
                // whereas OpenWeatherMap reports on the asked point itself.
                body = current(nearest(d(q.get("lat")), d(q.get("lon"))));
            } else if (path.equals("/data/2.5/forecast/daily")) {
                body = daily(nearest(d(q.get("lat")), d(q.get("lon"))), Math.min(16, Integer.parseInt(q.getOrDefault("cnt", "7"))));
            } else {
                status = 404;
                body = "{\"cod\":\"404\",\"message\":\"Internal error\"}";
            }
        } catch (RuntimeException e) { // missing or bad coordinates
            status = 400;
            body = path.startsWith("/maps") ? "{\"status\":\"INVALID_REQUEST\"}" : "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static City nearest(double lat, double lon) {
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || Double.isNaN(lat + lon)) throw new IllegalArgumentException();
        return CITIES.stream().min(Comparator.comparingDouble(c -> distanceKm(c, lat, lon))).orElse(null);
    }

    static double distanceKm(City c, double lat, double lon) {
        double p1 = Math.toRadians(c.lat), p2 = Math.toRadians(lat), dl = Math.toRadians(lon - c.lon);
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }

    /** A repeatable number in [-1, 1] for a city, a day and a salt. */
    static double noise(City c, long day, int salt) {
        long h = (c.name.hashCode() * 31L + day) * 1_000_003L + salt;
        return new Random(h).nextDouble() * 2 - 1;
    }

    /** The day's mean °C: the yearly mean, the season (warmest mid-July in the north) and noise. */
    static double dayMean(City c, LocalDate date) {
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * (c.lat < 0 ? -1 : 1);
        return c.mean + c.swing * season + 3 * noise(c, date.toEpochDay(), 1);
    }

    static String weather(City c, LocalDate date, double tempC, boolean daytime) {
        double wet = c.wetness + 0.35 * noise(c, date.toEpochDay(), 2);
        String[] w = wet > 0.8 ? (tempC < 0 ? new String[]{"Snow", "snow", "13"} : tempC > 15
                ? new String[]{"Thunderstorm", "thunderstorm with rain", "11"} : new String[]{"Rain", "moderate rain", "10"})
                : wet > 0.65 ? (tempC < 0 ? new String[]{"Snow", "light snow", "13"} : new String[]{"Rain", "light rain", "09"})
                : wet > 0.55 ? new String[]{"Clouds", "overcast clouds", "04"}
                : wet > 0.45 ? new String[]{"Clouds", "scattered clouds", "03"}
                : wet > 0.35 ? new String[]{"Clouds", "few clouds", "02"}
                : humidity(c, date) > 88 ? new String[]{"Mist", "mist", "50"}
                : new String[]{"Clear", "clear sky", "01"};
        return "[{\"main\":\"" + w[0] + "\",\"description\":\"" + w[1] + "\",\"icon\":\"" + w[2] + (daytime ? "d" : "n") + "\"}]";
    }

    static long humidity(City c, LocalDate date) {
        return Math.round(Math.max(5, Math.min(100, c.humidity + 12 * noise(c, date.toEpochDay(), 3))));
    }

    static double pressure(City c, LocalDate date) {
        return Math.round((c.pressure + 9 * noise(c, date.toEpochDay(), 4)) * 10) / 10.0;
    }

    static String k(double celsius) {
        return String.format(Locale.ROOT, "%.2f", celsius + 273.15);
    }

    /**
     * Figures are computed from the city row, the date and seeded randomness, not observed as
     * OpenWeatherMap's are. The same city and day always give the same humidity, pressure and day
     * mean.
     */
    static String current(City c) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(c.zone));
        LocalDate date = now.toLocalDate();
        double mean = dayMean(c, date);
        double temp = mean + 4 * Math.sin(2 * Math.PI * (now.getHour() - 9) / 24.0);
        return "{\"coord\":{\"lat\":" + c.lat + ",\"lon\":" + c.lon + "},\"weather\":"
                + weather(c, date, temp, now.getHour() >= 6 && now.getHour() < 18)
                + ",\"main\":{\"temp\":" + k(temp) + ",\"temp_min\":" + k(mean - 5) + ",\"temp_max\":" + k(mean + 5)
                + ",\"pressure\":" + pressure(c, date) + ",\"humidity\":" + humidity(c, date) + "},\"name\":\"" + c.name
                + "\",\"dt\":" + now.toEpochSecond() + ",\"cod\":200}";
    }

    static String daily(City c, int days) {
        StringJoiner list = new StringJoiner(",");
        LocalDate today = LocalDate.now(ZoneId.of(c.zone));
        for (int i = 0; i < days; i++) {
            LocalDate date = today.plusDays(i);
            double mean = dayMean(c, date);
            list.add("{\"dt\":" + date.atTime(12, 0).atZone(ZoneId.of(c.zone)).toEpochSecond()
                    + ",\"temp\":{\"min\":" + k(mean - 5) + ",\"max\":" + k(mean + 5) + "},\"pressure\":" + pressure(c, date)
                    + ",\"humidity\":" + humidity(c, date) + ",\"weather\":" + weather(c, date, mean, true) + "}");
        }
        return "{\"cod\":\"200\",\"city\":{\"name\":\"" + c.name + "\"},\"cnt\":" + days + ",\"list\":[" + list + "]}";
    }
}
