/*
 * Maps each language constant to the codes it accepts; isSupported tells whether a given code is
 * one of them.
 */
package app.language;

import java.util.Arrays;
import java.util.List;

public enum Language {
    BENGALI("beng", "bng2"),
    ;

    private final List<String> codes;

    Language(String... codes) {
        this.codes = Arrays.asList(codes);
    }

    public boolean isSupported(String code) {
        return this.codes.contains(code);
    }
}
