package service;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * The book page: the reader iframe's address, the page title and its body text. A missing
 * element reads as jspoon's "NO_VALUE".
 */
class BookPage {
    @Selector(value = "iframe", attr = "src")
    public String iframe;
    @Selector("title")
    public String title;
    @Selector("body")
    public String body;
}
