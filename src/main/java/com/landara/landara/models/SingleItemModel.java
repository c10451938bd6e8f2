package com.landara.landara.models;

import entity.Content;

/**
 * One card of a section: the content it shows and the card size in pixels. A non-null
 * category_id turns the card into the link to its category's full list.
 */
public class SingleItemModel {

    private String name;
    private String url;
    public Content content;
    public Integer category_id;
    private int[] dimensions = new int[2];

    public SingleItemModel(String name, String url, Content content) {
        this.name = name;
        this.url = url;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setItemDimensions(int width, int height) {
        dimensions = new int[]{width, height};
    }

    public int[] getDimensions() {
        return dimensions;
    }
}
