/*
 * Serializable base for models that render themselves as JSON through Gson, with the null-string
 * adapter factory registered, or as a text dump of their fields.
 */
package com.galdador.dadatickets.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.util.gson.NullStringToEmptyAdapterFactory;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 基本模型物件
 */
public class BaseModel implements Serializable {

    public BaseModel() {
    }

    /**
     * 取得轉換為JSON字串物件
     */
    public String getJSON() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<BaseModel>())
                .create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getFields lists only public fields, inherited ones included, and null values are
        // skipped, so a public CODE set to 5 prints as "CODE = 5" and a newline.
        for (Field f : this.getClass().getFields()) {
            try {
                f.setAccessible(true);
                Object o = f.get(this);
                if (o != null) {
                    sb.append(String.format("%s = %s\n", f.getName(), o));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }
}
