/*
 * Response envelope for the books call, carrying status fields alongside the list of books.
 */
package data;

import data.models.JSONBook;

import java.util.List;

class JSONBookObject{

    public String status;
    public String message;
    public String version;
    public String status_code;

    public List<JSONBook> books;
}
