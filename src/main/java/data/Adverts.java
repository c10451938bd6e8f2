/*
 * Holds one advert image address, which jspoon fills from an img element's src attribute.
 */
package data;

import pl.droidsonroids.jspoon.annotation.Selector;

@SuppressWarnings({"unused", "WeakerAccess"})
class Adverts {

    @Selector(value = "img", attr = "src")
    public String src;
}
