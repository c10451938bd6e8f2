/*
 * Parsed page config of a book; pages.structure sets how many png and jpg pairs are listed.
 */
package service;

class JSONBookConfig {
    public boolean hardcover;
    public JPageList pages;
}
