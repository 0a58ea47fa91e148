/*
 * Wraps the app's private "config" preferences file behind a lazily created singleton that holds
 * one reader and one shared Editor. Most writes commit synchronously right after each put, while
 * putBooleanAsync uses apply. Lists are stored as a JSON string through JsonConverter, and maps as
 * a JSON array holding one object. Each put and get pair must therefore use the same key and
 * format. AppContext.getContext() must return a context by the first call.
 */
package cn.valnorix.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import swb.ijp.common.AppContext;

/**
 * 自定义SharedPreferences保存数据的工具类
 */
public class SharedPrefsHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static SharedPrefsHelper instance;

    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    private SharedPrefsHelper() {
        prefs = AppContext.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // The one Editor is reused, so a commit writes every change pending on it, including
        // changes staged by other methods.
        editor = prefs.edit();
    }

    /**
     * 获取信息，value为默认值
     */
    public String getString(String key, String value) {
        return prefs.getString(key, value);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int value) {
        return prefs.getInt(key, value);
    }

    public long getLong(String key, long value) {
        return prefs.getLong(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public float getFloat(String key, float value) {
        return prefs.getFloat(key, value);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * The default is unboxed for prefs.getBoolean, so it must not be null.
     */
    public Boolean getBoolean(String key, Boolean value) {
        return prefs.getBoolean(key, value);
    }

    /**
     * 保存信息
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * apply updates memory at once and writes to disk in the background, without reporting a
     * result.
     */
    public void putBooleanAsync(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 移除一条数据
     *
     * @param pContext 上下文
     * @param pKey     要移除的key
     * @return 是否提交成功
     */
    public boolean removePref(Context pContext, String pKey) {
        // Uses its own editor on the same file name instead of the shared one, and returns whether
        // the commit succeeded.
        SharedPreferences preferences = pContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(pKey);
        return editor.commit();
    }


    // 在SharedPreferences中保存list
    public <T> void putList(String key, List<T> dataList) {
        // A null list leaves the stored value unchanged. An empty list deletes the key, which
        // getList then reads as an empty list.
        if (null == dataList)
            return;
        if (dataList.size() <= 0) {
            editor.remove(key);
            editor.commit();
            return;
        }
        JsonConverter gson = new JsonConverter();
        String strJson = gson.toJson(dataList);
        editor.remove(key);
        editor.putString(key, strJson);
        editor.commit();
    }

    // 在SharedPreferences中得到list
    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> dataList = new ArrayList<T>();
        // A missing key gives an empty list; otherwise each array element is converted to cls
        // separately.
        String strJson = prefs.getString(key, null);
        if (null == strJson) {
            return dataList;
        }
        JsonConverter gson = new JsonConverter();
        for (JsonNode jsonElement : new JsonTextParser().parse(strJson).getAsJsonArray()) {
            dataList.add(gson.fromJson(jsonElement, cls));
        }
        return dataList;
    }



    public void putMap(String key, Map<String, String> inputMap) {
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<String, String>> entrySet = inputMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        // All entries go into one object wrapped in an array, so {a=1, b=2} is stored as a
        // one-element array holding {"a":"1","b":"2"}. An entry whose put throws is skipped.
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            try {
                jsonObject.put(next.getKey(), next.getValue());
            } catch (JSONException e) {

            }
        }
        jsonArray.put(jsonObject);
        SharedPrefsHelper.getInstance().putString(key, jsonArray.toString());
    }

    public Map<String, String> getMap(String key) {
        Map<String, String> outputMap = new HashMap<String, String>();
        SharedPrefsHelper pre = SharedPrefsHelper.getInstance();
        String jsonString = pre.getString(key, "");
        try {
            // A missing key reads as "", which fails to parse and gives an empty map. Every object
            // in the array is merged, and later duplicate names overwrite earlier ones. A parse
            // error partway through keeps the pairs already added.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = jsonObject.getString(name);
                        outputMap.put(name, value);
                    }
                }

            }
        } catch (JSONException e) {

        }
        return outputMap;
    }


}
