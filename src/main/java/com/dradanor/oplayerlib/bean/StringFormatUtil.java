/*
 * Appends an int and a char to a builder, returning its full text.
 */
package com.dradanor.oplayerlib.bean;

public final class StringFormatUtil {

    public static String appendIntAndChar(StringBuilder builder, int i, char ch){
        builder.append(i);
        builder.append(ch);
        return builder.toString();
    }
}
