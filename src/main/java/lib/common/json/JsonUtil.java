package lib.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.util.gson.NullStringToEmptyAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers of the extra API tasks.
 */
public class JsonUtil {

    /** A JSON array as a list of itemClass; an empty or "null" text gives an empty list. */
    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
