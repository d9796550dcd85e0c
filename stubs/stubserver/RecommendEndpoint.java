/*
 * Stand-in for the app-recommendation service (part of stubserver.StubServer):
 * /personal/config.php?placement_id=NAME answers the placement's JSON array from
 * data/recommend.json, with the server's own address in the icon and image links ({base}).
 * An unknown placement is a 404.
 */
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

final class RecommendEndpoint {
    private RecommendEndpoint() {
    }

    static StubServer.Response answer(Map<String, String> query, String baseUrl) throws IOException {
        try {
            JSONObject all = new JSONObject(StubServer.read("recommend.json"));
            String placement = query.get("placement_id");
            if (placement == null || all.optJSONArray(placement) == null) {
                return StubServer.Response.error(404, "unknown placement: " + placement);
            }
            return StubServer.Response.json(all.getJSONArray(placement).toString().replace("{base}", baseUrl));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
