// Stand-in for the SDK's copy of Gson: hands on to Gson.
package copy.google.json;

import com.google.gson.Gson;

public class JSON {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
