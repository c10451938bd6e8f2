/*
 * Scraped book section used for several home page blocks, with its heading, books and a link;
 * getCatID stores and returns the trimmed text after the first '=' in the link.
 */
package data;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class GenericBooks{

    @Selector(">h3,h2,div>h4")
    public String category;
    @Selector(value = ".product-item")
    public List<Book> books;
    @Selector(value = "div > a.btn-danger", attr = "href")
    public String href;

    public String cat_id;
    public String getCatID(){
        cat_id = href.split("=")[1].trim();
        return cat_id;
    }
}
