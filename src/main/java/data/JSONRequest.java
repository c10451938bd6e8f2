/*
 * Request body for the app_api calls, in which only type is required.
 */
package data;

import android.support.annotation.NonNull;

class JSONRequest{
    public String login_token;
    public String type;
    public Integer category;
    public Integer language;
    public String q;
    public JSONRequest(@NonNull String type) {
        this.type = type;
    }
    /**
     * A language or category is kept only when positive, so 0 or a negative value leaves that
     * field null, and a null argument throws when unboxed; e.g. ("books", 0) sends no language.
     */
    public JSONRequest(@NonNull String type, Integer language) {
        this(type);
        if(language>0) this.language = language;
    }
    public JSONRequest(@NonNull String type, Integer language, Integer category) {
        this(type);
        if(language>0) this.language = language;
        if(category>0) this.category = category;
    }

    public JSONRequest(@NonNull String type, Integer language, Integer category, String q) {
        this(type, language, category);
        this.q = q;
    }
}
