/*
 * Plain model that pairs a category's numeric id with its name.
 */
package data;

class JSONCategory {
    public int id;
    public String category;
}
