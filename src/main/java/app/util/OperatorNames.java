/*
 * Maps operator codes to display names, and the names back to codes, in one Hashtable, so a single
 * lookup works in both directions.
 */
package app.util;

import java.util.Dictionary;
import java.util.Hashtable;

public class OperatorNames {

    Dictionary operatorNames;

    public OperatorNames() {
        operatorNames = new Hashtable();
        operatorNames.put("MTN", "ایرانسل");
        operatorNames.put("MCI", "همراه اول");
        // Both "t" and "T" map to this name, which maps back only to "T".
        operatorNames.put("t", "تالیا");
        operatorNames.put("T", "تالیا");
        operatorNames.put("RAY", "رایتل");

        operatorNames.put("ایرانسل", "MTN");
        operatorNames.put("همراه اول", "MCI");
        operatorNames.put("تالیا", "T");
        operatorNames.put("رایتل", "RAY");

    }

    public String operatorNameOf(String abbr) {
        String name = "متفرقه";
        try {
            // An unknown key makes get return null, and a null key makes Hashtable throw; both
            // cases land in the catch and return the fallback name.
            name = operatorNames.get(abbr).toString();
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }

        return name;
    }

}
