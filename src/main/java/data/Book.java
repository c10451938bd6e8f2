/*
 * Models one scraped book item, with jspoon filling each annotated field from the matching element
 * inside a product item; id is derived from the link.
 */
package data;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class Book {
    public int id;
    @Selector(value="h3 a", attr="href")
    public String href;
    @Selector(value = "a span[itemprop=author]")
    public String author;
    @Selector("h3 a span")
    public String title;
    @Selector("a span[itemprop=description]")
    public String desc;
    @Selector(value = "a img", attr = "src")
    public String img;
    @Selector("a span[itemprop=aggregateRating] span[itemprop=reviewCount]")
    public String reviewCount;
    @Selector("a span[itemprop=aggregateRating] span[itemprop=ratingValue]")
    public String ratingValue;
    @Selector("a span[itemprop=datePublished]")
    public String datePublished;

    // Takes the trimmed text after the first '=' in href as the numeric id and stores it in id;
    // e.g. 'view?id=42' gives 42. A link without '=', or one with more text after the number,
    // throws.
    public int getID(){
         id = Integer.parseInt(href.split("=")[1].trim());
         return id;
    }
}
