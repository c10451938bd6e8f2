/*
 * Supplies the fixed list of country names, in display order, ending with "Other".
 */
package com.landara.landara.models;

/**
 * Countries offered by the sign-up form.
 */
public class CountryDetails {

    private static final String[] COUNTRIES = {
            "Uganda", "Kenya", "Tanzania", "Rwanda", "Burundi", "South Sudan", "DR Congo", "Ethiopia",
            "Nigeria", "Ghana", "South Africa", "Zambia", "Malawi", "Other"
    };

    /**
     * Returns the shared array itself, so changing an entry changes it for every later caller.
     */
    public String[] getCountry() {
        return COUNTRIES;
    }
}
