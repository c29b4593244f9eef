package com.solrarel.user.utils;

public class ValidateClass {
    /** True when the text is all digits and has exactly length of them. */
    public static boolean checkPhoneNumber(String text, int length) {
        return text.matches("[0-9]{" + length + "}");
    }
}
