/*
 * Drawer menu entry: DrawerItemCustomAdapter shows name as text and icon as a drawable resource
 * id.
 */
package com.wellador.weather.forecast.models;

public class DataModel {

    public String name;

    public int icon;

    public DataModel(String name, int icon) {
        this.icon = icon;
        this.name = name;
    }


}
