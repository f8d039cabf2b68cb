package com.sellerix.android.smartwatchlite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stands in for the three servers the app calls and these machines can't reach: the firmware host
 * (firmware_version.xml and the images it names), the weather forecast (3-hour entries for a city)
 * and the reverse geocoder (the locality for latlng). One HttpServer on 127.0.0.1 with an ephemeral
 * port answers from files in the data folder a run gives, read on every request:
 * <ul>
 * <li>firmware/firmware.properties: {@code <image file>=<version>,<release_date>}, the images beside
 * it; firmware_version.xml lists the newest image of each version.</li>
 * <li>weather.csv: {@code city,dt_txt,temp,temp_min,temp_max,pressure,humidity,weather id,weather main}
 * per line; the forecast holds the lines whose city is q (any case), 404 when there are none.</li>
 * <li>places.csv: {@code name,latitude,longitude} per line; the place nearest to latlng answers.</li>
 * </ul>
 * start points the app's settings (System properties read where the app makes each call) here.
 */
public class StandInServers {

    private static HttpServer sServer = null;

    /** Starts the servers on the data in dataDir (stopping earlier ones) and returns their base URL. */
    public static String start(final File dataDir) throws IOException {
        stop();
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + sServer.getAddress().getPort();
        sServer.createContext("/firmware/", exchange -> {
            File dir = new File(dataDir, "firmware");
            Properties index = load(new File(dir, "firmware.properties"));
            String name = exchange.getRequestURI().getPath().substring("/firmware/".length());
            if (name.equals("firmware_version.xml")) {
                Map<String, String[]> newest = new TreeMap<>();
                for (String file : index.stringPropertyNames()) {
                    String[] v = trim(index.getProperty(file).split(","), 0);
                    if (!newest.containsKey(v[0]) || newest.get(v[0])[1].compareTo(v[1]) < 0) {
                        newest.put(v[0], new String[]{file, v[1]});
                    }
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<firmware>\n");
                for (Map.Entry<String, String[]> e : newest.entrySet()) {
                    xml.append("<item><version>").append(e.getKey()).append("</version><release_date>")
                            .append(e.getValue()[1]).append("</release_date><download_url>").append(base)
                            .append("/firmware/").append(e.getValue()[0]).append("</download_url></item>\n");
                }
                send(exchange, 200, xml.append("</firmware>\n").toString().getBytes(StandardCharsets.UTF_8));
            } else if (index.containsKey(name)) {
                send(exchange, 200, Files.readAllBytes(new File(dir, name).toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        sServer.createContext("/data/2.5/forecast", exchange -> {
            String city = query(exchange, "q");
            StringBuilder list = new StringBuilder();
            for (String line : lines(new File(dataDir, "weather.csv"))) {
                String[] f = line.split(",");
                if (f.length == 9 && f[0].trim().equalsIgnoreCase(city)) {
                    list.append(list.length() == 0 ? "" : ",").append(String.format(
                            "{\"dt_txt\":\"%s\",\"main\":{\"temp\":%s,\"temp_min\":%s,\"temp_max\":%s,"
                                    + "\"pressure\":%s,\"humidity\":%s},\"weather\":[{\"id\":%s,\"main\":\"%s\"}]}",
                            (Object[]) trim(f, 1)));
                }
            }
            send(exchange, list.length() == 0 ? 404 : 200, (list.length() == 0
                    ? "{\"cod\":\"404\",\"message\":\"city not found\"}"
                    : "{\"cod\":\"200\",\"list\":[" + list + "]}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        sServer.createContext("/maps/api/geocode/json", exchange -> {
            String[] latlng = query(exchange, "latlng").split(",");
            double lat = Double.parseDouble(latlng[0]), lng = Double.parseDouble(latlng[1]);
            String nearest = null;
            double best = Double.MAX_VALUE;
            for (String line : lines(new File(dataDir, "places.csv"))) {
                String[] f = trim(line.split(","), 0);
                if (f.length != 3) {
                    continue;
                }
                double d = Math.hypot(Double.parseDouble(f[1]) - lat, Math.IEEEremainder(
                        Double.parseDouble(f[2]) - lng, 360) * Math.cos(Math.toRadians(lat)));
                if (d < best) {
                    best = d;
                    nearest = f[0];
                }
            }
            send(exchange, 200, (nearest == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                    : "{\"results\":[{\"address_components\":[{\"long_name\":\"" + nearest + "\",\"short_name\":\""
                    + nearest + "\",\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        sServer.start();
        System.setProperty("lovewin.firmware_url", base + "/firmware/firmware_version.xml");
        System.setProperty("lovewin.weather_url", base + "/data/2.5/forecast");
        System.setProperty("lovewin.geocode_url", base + "/maps/api/geocode/json");
        return base;
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    private static Iterable<String> lines(File file) throws IOException {
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)
                : java.util.Collections.<String>emptyList();
    }

    private static String[] trim(String[] fields, int from) {
        String[] out = new String[fields.length - from];
        for (int i = 0; i < out.length; i++) {
            out[i] = fields[from + i].trim();
        }
        return out;
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
