/*
 * An empty class with no fields and no methods of its own.
 */
package auth;

public class CustomObject
    {

    }
