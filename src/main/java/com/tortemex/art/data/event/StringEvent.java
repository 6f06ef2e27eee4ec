/*
 * Holds only a string constant for city selection and declares no instance state.
 */
package com.tortemex.art.data.event;

public class StringEvent {

    public static final String SELECT_CITY = "select_city";

}
