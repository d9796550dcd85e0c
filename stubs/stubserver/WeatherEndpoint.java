/*
 * Stand-in for the weather service (part of stubserver.StubServer): /weather?city=NAME answers the
 * city's current weather and the next 12 hours, computed from its row in data/weather.csv (daily low
 * and high in °F, condition code, description) and the hour of the request. An unknown city is a 404.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

final class WeatherEndpoint {
    private WeatherEndpoint() {
    }

    static StubServer.Response answer(Map<String, String> query) throws IOException {
        String city = query.get("city");
        if (city == null || city.trim().isEmpty()) {
            return StubServer.Response.error(400, "city missing");
        }
        for (String line : StubServer.read("weather.csv").split("\n")) {
            String[] row = line.trim().split(";");
            if (row.length == 5 && row[0].equalsIgnoreCase(city.trim())) {
                try {
                    return StubServer.Response.json(weather(row).toString());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        }
        return StubServer.Response.error(404, "unknown city: " + city);
    }

    private static JSONObject weather(String[] row) throws JSONException {
        int low = Integer.parseInt(row[1]);
        int high = Integer.parseInt(row[2]);
        Calendar now = Calendar.getInstance();
        JSONArray hourly = new JSONArray();
        Calendar hour = (Calendar) now.clone();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 12; i++) {
            hour.add(Calendar.HOUR_OF_DAY, 1);
            hourly.put(new JSONObject().put("time", hour.getTimeInMillis() / 1000)
                    .put("temperature", String.valueOf(temperature(low, high, hour.get(Calendar.HOUR_OF_DAY))))
                    .put("code", Integer.parseInt(row[3])));
        }
        return new JSONObject().put("city", row[0]).put("description", row[4]).put("code", row[3])
                .put("temperature", String.valueOf(temperature(low, high, now.get(Calendar.HOUR_OF_DAY))))
                .put("high", row[2]).put("low", row[1]).put("hourly", hourly);
    }

    /** The day's curve: the low at 3:00, the high at 15:00. */
    static int temperature(int low, int high, int hourOfDay) {
        return (int) Math.round(low + (high - low) * (1 - Math.cos(2 * Math.PI * (hourOfDay - 3) / 24)) / 2);
    }
}
