package com.dradanor.oplayerlib.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The upper-case initial of the first character; a Chinese character gives the initial of its
     * pinyin ("张三" gives "Z"). Empty text gives "".
     */
    public static String getFirstLetter(String text) {
        String initials = getAllFirstLetter(text);
        return initials.isEmpty() ? "" : initials.substring(0, 1);
    }

    /**
     * The upper-case initial of every character ("张三" gives "ZS"). Characters without a Latin
     * form, such as digits, stay as they are.
     */
    public static String getAllFirstLetter(String text) {
        Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            String latin = toLatin.transliterate(new String(Character.toChars(text.codePointAt(i))));
            if (!latin.isEmpty()) {
                sb.append(latin.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }
}
