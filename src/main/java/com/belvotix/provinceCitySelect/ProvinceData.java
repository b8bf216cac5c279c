package com.belvotix.provinceCitySelect;

import android.app.Activity;

import com.example.alltoollib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * China's provinces, their cities and the cities' districts (administrative divisions of 2023, with Hong
 * Kong, Macao and Taiwan), read from res/raw/province_city_district.json:
 * [{"name": province, "cities": [{"name": city, "districts": [district, ...]}, ...]}, ...].
 * City names are unique across the country, so a city's districts are looked up by its name alone; every
 * province has a city and every city a district.
 */
public class ProvinceData {
    /** The provinces in the file's order. */
    public String[] mProvinceDatas = new String[0];
    /** Province name to its cities. */
    public Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** City name to its districts. */
    public Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    /**
     * Fills the three fields from the data file.
     */
    public void initProvinceDatas(Activity activity) {
        try {
            JSONArray provinces = new JSONArray(readRaw(activity, R.raw.province_city_district));
            String[] provinceNames = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                provinceNames[i] = province.getString("name");
                JSONArray cities = province.getJSONArray("cities");
                String[] cityNames = new String[cities.length()];
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityNames[j] = city.getString("name");
                    JSONArray districts = city.getJSONArray("districts");
                    String[] districtNames = new String[districts.length()];
                    for (int k = 0; k < districts.length(); k++) {
                        districtNames[k] = districts.getString(k);
                    }
                    mDistrictDatasMap.put(cityNames[j], districtNames);
                }
                mCitisDatasMap.put(provinceNames[i], cityNames);
            }
            mProvinceDatas = provinceNames;
        } catch (IOException | JSONException e) {
            // The file ships with the app, so this means a broken build.
            throw new IllegalStateException("province_city_district.json cannot be read", e);
        }
    }

    private static String readRaw(Activity activity, int id) throws IOException {
        InputStream in = activity.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
