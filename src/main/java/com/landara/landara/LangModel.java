/*
 * Holds a language name and whether it is currently selected.
 */
package com.landara.landara;

class LangModel {
    public String language="";
    public boolean selected = false;

    public LangModel(String lang, boolean sel) {
        language = lang;
        selected = sel;
    }
}
