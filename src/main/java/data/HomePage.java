/*
 * Root jspoon model of the home page. Odd and even div.sale-product blocks fill the recent and
 * recommended sections, and each margin-bottom-20 block inside them becomes a featured section.
 * allFeaturedBooks flattens the product items of those blocks into one list.
 */
package data;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class HomePage {

    @Selector(value = "div.sale-product:nth-child(odd)")
    public GenericBooks recentBooks;

    @Selector(value = "div.sale-product:nth-child(even)")
    public GenericBooks recommendedBooks;

    @Selector(value = "div.sale-product div.margin-bottom-20")
    public List<GenericBooks> featuredBooks;

    @Selector(value = "div.sale-product div.margin-bottom-20 .product-item ")
    public List<Book> allFeaturedBooks;

    @Selector(value = "div.free_ebooks")
    public GenericBooks freeBooks;

    @Selector(value = "#myCarousel")
    public List<Adverts> adverts;
}
