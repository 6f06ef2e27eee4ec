package com.tortemex.art.data.model;

/**
 * Declares nothing; Huodong keeps a list of these in its comment field.
 */
public class Comment {
}
