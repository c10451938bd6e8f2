/*
 * Holds no state; the constructor takes any object and keeps no field.
 */
package data;

class MyJSONWrapper {

    public MyJSONWrapper(Object o) {}
}
