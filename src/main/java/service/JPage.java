/*
 * Flags for one page of a book's page config: text layer and vector text.
 */
package service;

class JPage {
    public boolean  textLayer;
    public boolean vectorText;
}
