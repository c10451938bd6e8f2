/*
 * Video category entry from the API, holding an id and a title.
 */
package data;

class JSONVideoCategory {
    public Integer _id;
    public String title;
}
