/*
 * Scraped category block holding the heading text, its books and a link; getID stores and returns
 * the trimmed text after the first '=' in that link, throwing if there is none.
 */
package data;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class BookCategory {
    @Selector("h2")
    public String category;
    @Selector(".product-item")
    public List<Book> books;
    @Selector(value="div > a.btn-danger", attr="href")
    public String href;
    public String id;
    public String getID(){
        id = href.split("=")[1].trim();
        return id;
    }
}
