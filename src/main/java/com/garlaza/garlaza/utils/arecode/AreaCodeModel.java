package com.garlaza.garlaza.utils.arecode;

import java.io.Serializable;

/**
 * One country or region of the area-code picker. It travels back to the caller as the
 * Serializable extra "DATAKEY".
 */
public class AreaCodeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** ISO 3166 region, e.g. "GB". */
    private final String region;
    /** Name shown in the list, in the app's language. */
    private final String name;
    /** Calling code without "+", e.g. "44". */
    private final String tel;
    /** Upper-case initial the list is grouped and indexed by, "#" when the name has none. */
    private final String letter;

    public AreaCodeModel(String region, String name, String tel, String letter) {
        this.region = region;
        this.name = name;
        this.tel = tel;
        this.letter = letter;
    }

    public String getRegion() {
        return region;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getLetter() {
        return letter;
    }
}
