/*
 * Loads a province, city and district hierarchy from the asset provinceBycode.json into static,
 * process-wide collections. initPrivinceData must run first: it reads the asset through getJson,
 * parses it with Gson into provinceBeans, and only on that first parse calls parseProvinceJson to
 * flatten the tree into three index-aligned name lists and three name-to-code maps. The getters
 * return these live shared collections, so a caller that changes them changes them for every other
 * caller.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralberel.social.Beans.CityBean;
import com.ralberel.social.Beans.LocationBean;
import com.ralberel.social.Beans.Me.ProvinceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省份的数据集合
 *
 */
public class ProvinceDataUtils {
    /**
     * These are parallel lists. Entry i of proviceBeanList is a province, cityList.get(i) holds
     * its city names, and areaList.get(i).get(j) holds the district names of city j of that
     * province.
     */
    private static ArrayList<String> proviceBeanList = new ArrayList<>();
    private static ArrayList<List<String>> cityList = new ArrayList<>();
    private static ArrayList<List<List<String>>> areaList = new ArrayList<>();

    /**
     * These maps look up codes by display name. A repeated name keeps only the code of the last
     * entry parsed, so two districts both named X in different cities leave areaByArea mapping X
     * to the second one's code.
     */
    private static HashMap<String,String> areaByProvice = new HashMap<>();
    private static HashMap<String,String> areaByCity = new HashMap<>();
    private static HashMap<String,String> areaByArea = new HashMap<>();


    public static ArrayList<String> getProviceBeanList() {
        return proviceBeanList;
    }

    public static ArrayList<List<String>> getCityList() {
        return cityList;
    }

    public static ArrayList<List<List<String>>> getAreaList() {
        return areaList;
    }


    public static HashMap<String, String> getAreaByProvice() {
        return areaByProvice;
    }

    public static HashMap<String, String> getAreaByCity() {
        return areaByCity;
    }

    public static HashMap<String, String> getAreaByArea() {
        return areaByArea;
    }

    private static ArrayList<ProvinceBean> provinceBeans;

    public static ArrayList<ProvinceBean> getProvinceBeans() {
        return provinceBeans;
    }

    /**
     * 初始化数据
     */
    public static void initPrivinceData(Context context) {
        try {
            String strProvince = getJson("provinceBycode" +
                    ".json", context);
            Gson gson = new Gson();
            // The null guard makes the parse run only once. Later calls re-read the asset but skip
            // parsing, so the static lists are not filled twice.
            if (null == provinceBeans) {
                provinceBeans = gson.fromJson(strProvince, new TypeToken<List<ProvinceBean>>() {
                }.getType());
                parseProvinceJson();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取省份json文件
    private static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended without separators, which JSON tolerates. If opening or reading
        // fails, the error is printed and whatever was read so far is returned, possibly an empty
        // string.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line ;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private static void parseProvinceJson() {
        try {
            // Each province adds one entry to proviceBeanList, cityList and areaList in the same
            // iteration, which keeps the three lists aligned by index. An exception stops the loop
            // and leaves the entries already added in place.
            for (int i = 0; i < provinceBeans.size(); i++) {
                String provinceName = provinceBeans.get(i).getName();
                proviceBeanList.add(provinceName);
                areaByProvice.put(provinceName,provinceBeans.get(i).getCode());
                //改为两维数组
                ArrayList<String> area = new ArrayList<>();
                ArrayList<List<String>> area1 = new ArrayList<>();

                //新增某个省的地级市内容
                for (int j = 0; j < provinceBeans.get(i).getBeans().size(); j++) {
                    // 省级 -  》 直辖市
                    CityBean cityBean = provinceBeans.get(i).getBeans().get(j);
                    // A city literally named 市辖区 is listed, and its code stored, under the
                    // province name instead, so the city level shows the province.
                    if (cityBean.getName().equals("市辖区")) {
                        area.add(provinceName);
                        areaByCity.put(provinceName,cityBean.getCode());
                    }else {
                        area.add(cityBean.getName());
                        areaByCity.put(cityBean.getName(),cityBean.getCode());
                    }
                    // Districts are collected in city order, so area1.get(j) belongs to the city
                    // at area.get(j).
                    ArrayList<String> area2 = new ArrayList<>();

                    //地级市级别  -》 区县
                    for (int k = 0; k < cityBean.getBeans().size(); k++) {
                        LocationBean locationBean = cityBean.getBeans().get(k);
                        area2.add(locationBean.getName());
                        areaByArea.put(locationBean.getName(),locationBean.getCode());
                    }
                    area1.add(area2);
                }
                areaList.add(area1);
                cityList.add(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






}
