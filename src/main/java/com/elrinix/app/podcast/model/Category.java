package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Arrays;

/**
 * One of the company's podcast categories. logo holds the logos of its first podcasts and is
 * stored through CategoryLogoConverter. orderby is the category's position in the last server
 * list.
 */
@Table(name = "Category")
public class Category {

    @Id
    @NoAutoIncrement
    private String id;

    @Column(column = "name")
    private String name;

    @Column(column = "logo")
    private String[] logo;

    @Column(column = "orderby")
    private int orderby;

    public String getId() {
        return id;
    }

    public String[] getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String[] logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo=" + Arrays.toString(logo) +
                ", orderby=" + orderby +
                '}';
    }
}
