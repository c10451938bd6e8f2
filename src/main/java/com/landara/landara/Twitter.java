/*
 * Empty class with no members or behaviour.
 */
package com.landara.landara;

class Twitter {}
