/*
 * Two immutable strings; the constructor takes the long name first and the short code second, the
 * reverse of the field order.
 */
package model;

/**
 * One row of the country popup: the short code and the long name stored in the server table.
 */
public final class Country {
    public final String countryShort;
    public final String countryLong;

    public Country(String countryLong, String countryShort) {
        this.countryLong = countryLong;
        this.countryShort = countryShort;
    }
}
