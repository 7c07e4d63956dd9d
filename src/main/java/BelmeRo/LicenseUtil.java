/*
 * Derives license key strings from a name, company, email and stored key by a position-weighted
 * character sum. licenseKey and upgradeKey compute the same sum and format it the same way.
 * upgradeKey also compares the stored key with a system string and returns "Update Expired"
 * instead of the key when that string does not sort before it.
 */
package BelmeRo;

public final class LicenseUtil
{
    /**
     * For each trimmed field it builds "drarotor" + field + "drarotor" + the reversed field and
     * adds each char code times its 1-based position; an empty field still adds the fixed
     * "drarotordrarotor" part, while a blank key adds nothing. The sum is an int, so very long
     * input wraps silently.
     */
    protected static String licenseKey(String licName, String company, String email, String key)
    {
        int signed = 0;
        String s1 = licName.trim();
        String theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }

        s1 = company.trim();
        theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }
        s1 = email.trim();
        theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }

        s1 = key.trim();
        if (s1.length() > 0)
        {
            theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
            for (int i = 0; i < theString.toString().length(); i++)
            {
                signed += theString.toString().charAt(i) * (i + 1);
            }
        }

        // The result is three letters, a dash, the reversed decimal sum, a dash and three more
        // letters; for a sum of 1234 that is "4321" in the middle, 2 mod 16 gives C, 2 mod 11
        // gives c, 12 mod 13 gives M, 10 mod 17 gives K, 2 mod 7 gives c and 4 mod 10 gives E, so
        // "CcM-4321-KcE".
        String newKey =
            new StringBuffer(Integer.toString(signed)).reverse().toString();
        String newKEY1 =
            Character.toString((char) (signed % 16 + 65)).toUpperCase();
        String newKEY2 =
            Character.toString((char) (signed % 11 + 65)).toLowerCase();
        String newKEY3 =
            Character.toString((char) (signed % 13 + 65)).toUpperCase();
        String newKEY4 =
            Character.toString((char) (signed % 17 + 65)).toUpperCase();
        String newKEY5 =
            Character.toString((char) (signed % 7 + 65)).toLowerCase();
        String newKEY6 =
            Character.toString((char) (signed % 10 + 65)).toUpperCase();

        return newKEY1 + newKEY2 + newKEY3 + "-" + newKey + "-" + newKEY4 + newKEY5 + newKEY6;
    }

    protected static String upgradeKey(String licName, String company, String email, String key, String systemKey)
    {
        int signed = 0;
        String s1 = licName.trim();
        String theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }

        s1 = company.trim();
        theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }
        s1 = email.trim();
        theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
        for (int i = 0; i < theString.toString().length(); i++)
        {
            signed += theString.toString().charAt(i) * (i + 1);
        }
        s1 = key.trim();
        if (s1.length() > 0)
        {
            theString = "drarotor" + s1 + "drarotor" + new StringBuffer(s1).reverse();
            for (int i = 0; i < theString.toString().length(); i++)
            {
                signed += theString.toString().charAt(i) * (i + 1);
            }
        }
        String newKey =
            new StringBuffer(Integer.toString(signed)).reverse().toString();

        String newKEY1 =
            Character.toString((char) (signed % 16 + 65)).toUpperCase();
        String newKEY2 =
            Character.toString((char) (signed % 11 + 65)).toLowerCase();
        String newKEY3 =
            Character.toString((char) (signed % 13 + 65)).toUpperCase();
        String newKEY4 =
            Character.toString((char) (signed % 17 + 65)).toUpperCase();
        String newKEY5 =
            Character.toString((char) (signed % 7 + 65)).toLowerCase();
        String newKEY6 =
            Character.toString((char) (signed % 10 + 65)).toUpperCase();
        // With a blank stored key the normal key comes back, so this case never expires.
        if (key.trim().equals(""))
        {
            return newKEY1 + newKEY2 + newKEY3 + "-" + newKey + "-" + newKEY4 + newKEY5 + newKEY6;
        }
        // The comparison is of strings, not numbers, ignoring case: "100" against "200" gives a
        // negative value and the normal key, but "9" against "10" gives a positive value and
        // "Update Expired".
        if (systemKey.compareToIgnoreCase(key) < 0)
        {
            return newKEY1 + newKEY2 + newKEY3 + "-" + newKey + "-" + newKEY4 + newKEY5 + newKEY6;
        }
        else
        {
            return "Update Expired";
        }
    }
}
