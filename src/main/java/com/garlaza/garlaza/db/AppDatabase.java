/*
 * Holds the database name and version constants, visible only within this package.
 */
package com.garlaza.garlaza.db;

public class AppDatabase {

    static final String NAME = "GarlaZaDatabase";

    static final int VERSION = 2;
}
