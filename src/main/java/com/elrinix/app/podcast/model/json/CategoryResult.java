/*
 * Holds a category list answer, and toString prints the list with the inherited error for logging.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Category;

import java.util.List;

/**
 * The company's categories, in the server's order.
 */
public class CategoryResult extends CommonBean {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return "CategoryResult{" +
                "categories=" + categories +
                ", error='" + getError() + '\'' +
                '}';
    }
}
