/*
 * Page list of a book config; only the length of structure is read, as the page count.
 */
package service;

import java.util.Map;

class JPageList {
    public Map<String,JPage> page;
    public String[] structure;
}
