/*
 * Root model of the all-books page; each direct div child of .main-row becomes one BookCategory.
 */
package data;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class BookPage {

    @Selector(".main-row > div")
    public List<BookCategory> bookCategories;
}
